/*
 * Models one building by its id and its floors, each a BuildLevel; the floor list starts empty and
 * setBuildLevel stores the given list itself, so a building with no floor data still reads safely.
 */
package com.prirator.mm.entity.build;

import java.util.ArrayList;
import java.util.List;

/**
 * 一栋楼及其各层
 */
public class BuildsLocation {
    private String buildId = "";
    private List<BuildLevel> buildLevel = new ArrayList<BuildLevel>();

    public String getBuildId() {
        return buildId;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    public List<BuildLevel> getBuildLevel() {
        return buildLevel;
    }

    public void setBuildLevel(List<BuildLevel> buildLevel) {
        this.buildLevel = buildLevel;
    }
}
