/*
 * Builds the JSON text for an ExecuteFunPayloadDTO by hand in a StringBuilder: a "fun" object,
 * then a "context" object holding the locale, user, app, libraries and registry. Most strings go
 * through escape, which uses Jackson's JsonStringEncoder and turns null into an empty string. The
 * object keys and the P, INPUT, SS, CRO and NOTIFY values use
 * TelbetixDataStructurePrinter.escapeSpecialCharacters instead. Commas are placed by hand, and the
 * library loop and buildMapJson remove the trailing one.
 */
package com.telbetix.kokos.sdk.util;

import com.fasterxml.jackson.core.io.JsonStringEncoder;
import com.telbetix.kokos.sdk.model.dto.ExecuteFunPayloadDTO;
import com.telbetix.kokos.sdk.model.dto.FunObjectDTO;
import com.telbetix.kokos.sdk.model.dto.RpgleDTO;
import com.telbetix.kokos.sdk.model.dto.SourceLibraryDTO;

import java.util.Map;

/**
 * PayloadUtils is a utility class designed to serialize an `ExecuteFunPayloadDTO` object into a JSON string.
 * It handles the conversion of complex objects such as `ExecuteFunPayloadDTO`, which contains function data and context, into a JSON representation.
 */
public class PayloadUtils {
  /**
   * Serializes an `ExecuteFunPayloadDTO` object into a JSON string format.
   * Receives an `ExecuteFunPayloadDTO` object containing both function data and context details.
   * @return A JSON string representing the serialized form of the payload, including both function and context data.
   * @param payload - The `ExecuteFunPayloadDTO` object containing function and context data.
   */
  public static String serialize(ExecuteFunPayloadDTO payload) {
    StringBuilder json = new StringBuilder("{");
    json.append("\"fun\":{");
    json.append("\"component\":\"").append(escape(payload.getFun().getComponent())).append("\",");
    json.append("\"service\":\"").append(escape(payload.getFun().getService())).append("\",");
    json.append("\"function\":\"").append(escape(payload.getFun().getFunction())).append("\",");
    // Writes obj1 to obj6 in order through the switch; each object must be non-null, because its
    // getters are called directly.
    for (int i = 1; i <= 6; i++) {
      FunObjectDTO obj = switch (i) {
        case 1 -> payload.getFun().getObj1();
        case 2 -> payload.getFun().getObj2();
        case 3 -> payload.getFun().getObj3();
        case 4 -> payload.getFun().getObj4();
        case 5 -> payload.getFun().getObj5();
        case 6 -> payload.getFun().getObj6();
        // Never reached while i runs from 1 to 6, but a switch expression on an int must be
        // exhaustive.
        default -> null;
      };
      // Every obj member ends with a comma, which is made valid by the "P" member that follows.
      json.append("\"obj").append(i).append("\":{")
          .append("\"t\":\"").append(escape(obj.getT())).append("\",")
          .append("\"p\":\"").append(escape(obj.getP())).append("\",")
          .append("\"k\":\"").append(new String(TelbetixDataStructurePrinter.escapeSpecialCharacters(obj.getK()))).append("\"").append("},");
    }
    // These fields use escapeSpecialCharacters, with its result wrapped in a String, rather than
    // escape.
    json.append("\"P\":\"").append(new String(TelbetixDataStructurePrinter.escapeSpecialCharacters(payload.getFun().getP()))).append("\",");
    json.append("\"INPUT\":\"").append(new String(TelbetixDataStructurePrinter.escapeSpecialCharacters(payload.getFun().getINPUT()))).append("\",");
    json.append("\"SG\":\"").append(escape(payload.getFun().getSG())).append("\",");
    json.append("\"SS\":\"").append(new String(TelbetixDataStructurePrinter.escapeSpecialCharacters(payload.getFun().getSS()))).append("\",");
    json.append("\"G\":\"").append(escape(payload.getFun().getG())).append("\",");
    json.append("\"CRO\":\"").append(new String(TelbetixDataStructurePrinter.escapeSpecialCharacters(payload.getFun().getCRO()))).append("\",");
    json.append("\"NOTIFY\":\"").append(new String(TelbetixDataStructurePrinter.escapeSpecialCharacters(payload.getFun().getNOTIFY()))).append("\"");
    // Closes "fun"; the comma separates it from "context".
    json.append("},");
    String device = payload.getContext().getUser().getDevice();
    String sessionId = payload.getContext().getUser().getSessionId();
    String username = payload.getContext().getUser().getUsername();
    String app = payload.getContext().getUser().getApp();
    json.append("\"context\":{");
    json.append("\"locale\":\"").append(escape(payload.getContext().getLocale())).append("\",");
    json.append("\"user\":{");
    // Unlike the fun fields, missing user fields are written as JSON null rather than as an empty
    // string, so a null username gives "username":null.
    json.append("\"sessionId\":").append(sessionId != null ? ("\"" + escape(sessionId) + "\"") : "null").append(",");
    json.append("\"username\":").append(username != null ? ("\"" + escape(username) + "\"") : "null").append(",");
    json.append("\"app\":").append(app != null ? ("\"" + escape(app) + "\"") : "null").append(",");
    json.append("\"device\":").append(device != null ? ("\"" + escape(device) + "\"") : "null").append(",");
    json.append("\"properties\":{");
    // Without properties, the object is still written, as "properties":{}.
    if (payload.getContext().getUser().getProperties() != null)
      json.append(buildMapJson(payload.getContext().getUser().getProperties()));
    json.append("}");
    json.append("}").append(",");
    json.append("\"app\":{");
    // develop is appended unquoted, in its string form.
    json.append("\"develop\":").append(payload.getContext().getApp().getDevelop()).append(",");
    RpgleDTO rpgle = payload.getContext().getApp().getRpgle();
    // The rpgle object is left out when rpgle is null; when only basePathFunStatistics is null, it
    // is written as {}.
    if (rpgle != null) {
      json.append("\"rpgle\":{");
      String basePathFunStatistics = rpgle.getBasePathFunStatistics();
      if (basePathFunStatistics != null) {
        json.append("\"basePathFunStatistics\":\"").append(escape(basePathFunStatistics)).append("\"");
      }
      json.append("},");
    }
    json.append("\"libraries\":{");
    // Each library entry ends with a comma, so two libraries first give {"A":{...},"B":{...},
    // before the trailing comma is trimmed; the libraries map must be non-null.
    for (Map.Entry<String, SourceLibraryDTO> entry : payload.getContext().getApp().getLibraries().entrySet()) {
      json.append("\"").append(escape(entry.getKey())).append("\":{");
      json.append("\"repo\":\"").append(escape(entry.getValue().getRepo())).append("\",");
      json.append("\"path\":\"").append(escape(entry.getValue().getPath())).append("\"");
      json.append("},");
    }
    // Trims only when at least one entry was written; with an empty map, the last character is the
    // "{" that opens libraries, and it must stay.
    if (!payload.getContext().getApp().getLibraries().isEmpty()) {
      json.deleteCharAt(json.length() - 1);
    }
    json.append("},");
  // The registry maps go to buildMapJson with no null check, so each one must be non-null, unlike
  // the user properties.
  json.append("\"registry\":{");
    json.append("\"handlers\":{");
    json.append(buildMapJson(payload.getContext().getApp().getRegistry().getHandlers()));
    json.append("},");
    json.append("\"services\":{");
    json.append(buildMapJson(payload.getContext().getApp().getRegistry().getServices()));
    json.append("},");
    json.append("\"authorizations\":{");
    json.append(buildMapJson(payload.getContext().getApp().getRegistry().getAuthorizations()));
    json.append("},");
    json.append("\"aliases\":{");
    json.append(buildMapJson(payload.getContext().getApp().getRegistry().getAliases()));
    json.append("},");
    json.append("\"rpgProgramsAliases\":{");
    json.append(buildMapJson(payload.getContext().getApp().getRegistry().getRpgProgramsAliases()));
    json.append("},");
    // defaultHandler is the last registry member, so no comma follows it; a null handler becomes
    // "" through escape.
    json.append("\"defaultHandler\":\"");
    json.append(escape(payload.getContext().getApp().getRegistry().getDefaultHandler()));
    json.append("\"");
  // These four braces close registry, app, context and the root object, in that order.
  json.append("}");
  json.append("}");
    json.append("}");
    json.append("}");
    return json.toString();
  }

  /**
   * Helper method to create the json object for a map at root level of JSON
   *
   * @return String containing the JSON members for the map
   */
  private static String buildMapJson(Map<String, String> map) {

    // Without this early return, the deleteCharAt below would get index -1 on an empty builder and
    // throw; an empty map leaves the caller's braces as {}.
    if (map.isEmpty()) {
      return "";
    }

    StringBuilder mapJson = new StringBuilder();
    for (Map.Entry<String, String> entry : map.entrySet()) {
      // Keys and values are both written as JSON strings; a null value becomes "" through escape.
      mapJson.append("\"").append(escape(entry.getKey())).append("\":\"").append(escape(entry.getValue())).append("\",");
    }
    // Drops the comma after the last entry, so a map {a=1, b=2} gives "a":"1","b":"2", in the
    // map's iteration order.
    mapJson.deleteCharAt(mapJson.length() - 1);

    return mapJson.toString();
  }

  /**
   * Encodes a value as the content of a JSON string literal
   *
   * @return the encoded value, or an empty string when the value is null
   */
  private static String escape(String value) {
    // quoteAsString escapes quotes, backslashes and control characters but adds no surrounding
    // quotes, so each caller writes them itself.
    return value == null ? "" : new String(JsonStringEncoder.getInstance().quoteAsString(value));
  }
}
