package com.telbetix.kokos.sdk.model.lang;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.telbetix.kokos.sdk.util.SourceManager;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LanguageManager contains all the supported languages grouped by locale
 */
public class LanguageManager {

    /**
     * Locale used when none is given and as the fallback for any locale that cannot be loaded.
     */
    public static final String DEFAULT_LOCALE = "en";

    private static final String FOLDER_NAME = "lang";

    private static final String EXTENSION = ".json";

    private static final List<String> ISO_LANGUAGES = List.of(Locale.getISOLanguages());

    private static final Logger LOGGER = LoggerFactory.getLogger(LanguageManager.class.getName());

    /**
     * Created lazily, under getInstance's lock, so no thread sees it before the default language is
     * in.
     */
    private static LanguageManager instance = null;

    /**
     * Cache of loaded languages by short locale, shared by the request threads; failed locales that
     * are ISO languages are stored as the default language so their file is not read again.
     */
    private final Map<String, Language> languages = new ConcurrentHashMap<>();

    /**
     * Reads lang/<locale>.json from resources, e.g. "it" reads lang/it.json.
     */
    private static Language load(String localeFileName) throws Exception {
        ObjectMapper om = new ObjectMapper(new JsonFactory());
        om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        Path localeFile = Path.of(FOLDER_NAME, localeFileName + EXTENSION);
        InputStream inputStream = SourceManager.getFileFromResourceAsStream(localeFile);
        return new Language(om.readTree(inputStream));
    }

    /**
     * Returns null for any failure, with a warning logged, so callers fall back instead of
     * failing.
     */
    private static Language attemptInit(String localeFileName) {
        try {
            return load(localeFileName);
        } catch (NullPointerException e) {
            LOGGER.warn("Cannot get resource: \"{}\"", localeFileName, e);
        } catch (JsonProcessingException e) {
            LOGGER.warn("Error while processing language file \"{}\"", localeFileName, e);
        } catch (IOException e) {
            LOGGER.warn("Language not available \"{}\"", localeFileName, e);
        } catch (Exception e) {
            LOGGER.warn("Language \"{}\" can't be loaded", localeFileName, e);
        }
        return null;
    }

    /**
     * Extract only locale from a string like "en-US;q=0.6"
     * @param locale full raw string locale with language, country, weight for preferences
     * @return only locale language
     */
    private static String getLocale(String locale) {
        // Keeps only the language part, e.g. "en-US,it;q=0.6" gives "en".
        return locale.split(";")[0].split(",")[0].split("-")[0];
    }

    /**
     * LanguageManager is a singleton, here we get the instance
     */
    public static synchronized LanguageManager getInstance() {
        // The default language is always put in the map, either loaded or empty, so init can fall
        // back to it.
        if (instance == null) {
            instance = new LanguageManager();
            Language language = attemptInit(DEFAULT_LOCALE);
            if (language == null) {
                // We try to load "en" at initialization. If it's available, will be the default language otherwise
                // we will assign a language that won't return any message.
                instance.languages.put(DEFAULT_LOCALE, new Language());
                LOGGER.warn("Fallback language not found");
            } else {
                instance.languages.put(DEFAULT_LOCALE, language);
            }
        }
        return instance;
    }

    /**
     * Returns the language for a raw locale header, loading and caching it on first use.
     */
    public Language init(String rawLocale) {
        // If null is passed we will load default language
        if (rawLocale == null) {
            return languages.get(DEFAULT_LOCALE);
        }
        String locale = getLocale(rawLocale);
        Language loaded = languages.get(locale);
        if (loaded == null) {
            Language language = attemptInit(locale);
            if (language == null) {
                language = languages.get(DEFAULT_LOCALE);
                if (ISO_LANGUAGES.contains(locale)) {
                    languages.put(locale, language); // to avoid useless reload, kept to real languages
                }
                return language;
            }
            languages.put(locale, language);
            return language;
        }
        return loaded;
    }

}
