package com.telbetix.kokos.sdk.model;

import com.telbetix.kokos.sdk.model.dto.SourceLibraryDTO;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * A folder of sources the app reads (scripts, data source definitions) and its repository.
 */
public class SourceLibrary {

    private Path path;
    private String repo;

    public SourceLibrary() {
    }

    public SourceLibrary(SourceLibraryDTO dto) {
        // Throws NullPointerException when the DTO has no path, and InvalidPathException when the
        // text is not a path on this file system.
        this.path = Paths.get(dto.getPath());
        this.repo = dto.getRepo();
    }

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public String getRepo() {
        return repo;
    }

    public void setRepo(String repo) {
        this.repo = repo;
    }
}
