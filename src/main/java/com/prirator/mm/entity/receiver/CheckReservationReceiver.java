/*
 * Holds a list of CheckReservation entries in the field path, which stays null until setPath
 * assigns it.
 */
package com.prirator.mm.entity.receiver;

import com.prirator.mm.entity.CheckReservation;

import java.util.ArrayList;

public class CheckReservationReceiver {
    
    private ArrayList<CheckReservation> path;

    public ArrayList<CheckReservation> getPath() {
        return path;
    }

    public void setPath(ArrayList<CheckReservation> path) {
        this.path = path;
    }
    
}
