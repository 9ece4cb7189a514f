/*
 * Serializable holder for a list of BuildsLocation. The list starts null, not empty, so getBuilds
 * returns null until setBuilds stores a list.
 */
package com.prirator.mm.entity.build;

import java.io.Serializable;
import java.util.ArrayList;


public class Builds implements Serializable {

    private static final long serialVersionUID = -4876647195653266999L;
    private ArrayList<BuildsLocation> builds;
    public ArrayList<BuildsLocation> getBuilds() {
        return builds;
    }
    public void setBuilds(ArrayList<BuildsLocation> builds) {
        this.builds = builds;
    }

}
