/*
 * Chooses the building floor a device is on from beacon readings, then adjusts that choice and
 * engine tuning based on map regions and GPS. locate is the entry point: it calls one of two floor
 * estimators, then applies region rules in order: factor regions, freedom regions, location and
 * GPS-layer regions, and finally GPS. locateByScore ranks floors by weighted fingerprint RSSI and
 * smooths the result with per-floor votes stored on BuildingData. locateByCandidates compares
 * floors pairwise through buildCandidates and pickBetterCandidate, and keeps its last answer until
 * a time-decaying confidence runs out. All state is static and shared between calls: thresholds,
 * the inBuilding hysteresis, the previous result, the active freedom region and the SAILS
 * instance, which setSails must supply before locate or restoreDefaults run.
 */
package com.fenrovia.engine;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.widget.TextView;

import com.fenrovia.engine.core.model.GeoPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

class FloorLocator {

    /**
     * Result kept between locateByCandidates calls; it is replaced only when its confidence drops
     * to 0.2 or below.
     */
    private static LocationResult previousResult;
    /**
     * Time of the previous locateByCandidates call; the gap to the current call drives confidence
     * decay.
     */
    private static long lastCheckTimeMs = 0;
    /**
     * Minimum gap between two GPS floor-layer switches in locate.
     */
    private static final long UPDATE_INTERVAL_MS = 2000;
    /**
     * Added to a live reading before it is compared with the baseRssi ladder in
     * pickBetterCandidate, so a weaker reading still counts: -110 + 15 = -95 reaches -100.
     */
    private static double rssiMargin = 15;

    /**
     * Sums one score per floor level. Each heard beacon adds its stored fingerprint RSSI for that
     * level, shifted by +100 and weighted by 8-i, where i is the reading's position in the list.
     * Negative terms count as 0. The caller's ordering of receivableBeacons therefore sets the
     * weights. The beacon-to-floor table is built on the first call and then reused.
     */
    static SparseArray<Double> computeFloorScores(
            BuildingData building,
            List<BeaconReading> receivableBeacons) {
        SparseArray<Double> scoreList = new SparseArray<>();
        if(building.beaconFloorRssi == null) buildBeaconFloorTable(building);
        int i = 0;
        // only the first nine readings count, each weighted less than the one before
        for(BeaconReading beacon : receivableBeacons)
        {
            SparseArray<Double> floorList = building.beaconFloorRssi.get(beacon.beacon.id);
            if(floorList != null) {
                for(int j = 0; j < floorList.size(); j++) {
                    int beaconFloor = floorList.keyAt(j);
                    // A stored -70 becomes 30 and, for the first reading (i = 0), 240. A stored
                    // value below -100 turns negative and is clamped to 0 on the next line.
                    double modifiedFloorRssi = floorList.valueAt(j)+100;
                    modifiedFloorRssi = modifiedFloorRssi * (8-i);
                    Double score = scoreList.get(beaconFloor);
                    scoreList.put(beaconFloor, score == null ? (modifiedFloorRssi < 0 ? 0 : modifiedFloorRssi) : score + (modifiedFloorRssi < 0 ? 0 : modifiedFloorRssi));
                }
            }
            // i advances for every reading, even one whose beacon is absent from the table, so an
            // unknown beacon still uses up a weight slot.
            if(++i > 8) break;
        }
        return scoreList;
    }

    // maps each beacon id to the rssi it has on every floor level
    private static void buildBeaconFloorTable(BuildingData building) {
        // Keeps an existing table; resetFloorCache sets it to null to force a rebuild.
        if(building.beaconFloorRssi != null) return;
        building.beaconFloorRssi = new LongSparseArray<>();
        for(EstimateDetails floor : building.floors) {
            for(Beacon beacon : floor.beacons) {
                SparseArray<Double> floorRssi = building.beaconFloorRssi.get(beacon.id);
                if(floorRssi == null) {
                    floorRssi = new SparseArray<>();
                    building.beaconFloorRssi.put(beacon.id, floorRssi);
                }
                // If one floor lists the same beacon twice, the later entry's rssi overwrites the
                // earlier one for that level.
                floorRssi.put(floor.level, beacon.rssi);
            }
        }
    }

    /**
     * checkInBuilding may stop scanning once more beacons than this match above minRssi, in both
     * the fingerprint and the reading, and enough strong readings have been seen.
     */
    static int minMatchCount = 1;
    /**
     * While inBuilding is true, samples with at least highCountThreshold strong readings advance
     * switchCounter. While it is false, samples with at most lowCountThreshold strong readings do.
     */
    static int lowCountThreshold = 2;
    static int highCountThreshold = 3;
    /**
     * Lower bound applied both to fingerprint RSSI and to live readings when counting matches.
     */
    static int minRssi = -100;
    /**
     * Bottom rung of the 0 to 50 dB ladder used by pickBetterCandidate.
     */
    static int baseRssi = -100;
    /**
     * Values that restoreDefaults puts back; setDefaultThresholds changes them.
     */
    static int defaultLowCount = 2;
    static int defaultHighCount = 3;
    static int defaultRssi = -98;
    /**
     * Any reading above this makes checkInBuilding return true and reset inBuilding to false;
     * field 6 of a freedom region label can override it.
     */
    static private int thresholdRssi = -75;
    private static final int BASE_THRESHOLD = -75;
    /**
     * Readings stronger than this count as strong readings in checkInBuilding.
     */
    static int countRssi = defaultRssi;
    /**
     * Freedom region whose parameters are currently applied. restoreDefaults clears it, so
     * parameters are applied once per entry into a region.
     */
    static private LocationRegion activeRegion;
    /**
     * When both activity and statusView are set, locateByCandidates posts statusLog to the view on
     * the UI thread.
     */
    static Activity activity;
    static String statusLog;
    static TextView statusView;
    /**
     * A lone candidate floor is accepted only if its matchCount exceeds this value or its floor
     * has fewer samples than this value.
     */
    static int singleMinCount = 1;
    static int holdCount = 5;
    /**
     * Floor forced onto the result when checkMode(8192) holds.
     */
    static EstimateDetails fallbackFloor;
    /**
     * True selects locateByScore; false selects locateByCandidates.
     */
    static boolean useSimpleMode = true;

    /**
     * Each stage can return early. The mode lock returns the fallback floor. Being inside a
     * freedom region returns from that block. A non-null, non-empty locationRegions list always
     * returns after the region pass, so the GPS step at the end runs only when there are no
     * location regions.
     */
    static LocationResult locate(BuildingData building, List<BeaconReading> receivableBeacons, List<LocationRegion> locationRegions) {
        LocationResult result = (useSimpleMode) ? locateByScore(building, receivableBeacons) : locateByCandidates(building, receivableBeacons);

        // in this mode the result is locked to the fallback floor
        if(sails.checkMode(8192)){
            result.floor = fallbackFloor;
            return result;
        }

        // Sets regionFactor to 0.5 if the current position, on the current floor, lies in any
        // factor region, and to 55 otherwise. The loop writes 55 after each miss and breaks on the
        // first hit. This step is skipped when there are no factor regions or the coordinates are
        // NaN.
        if(sails==null || sails.engine.factorRegions.size()==0)
            ;
        else if(Double.isNaN(sails.getLongitude()) || Double.isNaN(sails.getLatitude()))
            ;
        else {
            for(LocationRegion region : sails.engine.factorRegions) {
                if(sails.getFloorNumber() == region.floor.level && region.isInRegion(sails.getLongitude(),sails.getLatitude())) {
                    sails.engine.locationFilter.regionFactor = (float) 0.5;
                    break;
                }
                sails.engine.locationFilter.regionFactor = (float) 55;
            }
        }

        // The first freedom region that contains the position on the current floor has its label
        // parsed, gets its parameters applied on entry, and ends the call. If no region contains
        // the position, control falls through to the restore step below.
        if(sails==null || sails.engine.freedomRegions.size()==0)
            ;
        else {
        	try {
	            for(LocationRegion region : sails.engine.freedomRegions) {
	                if(sails.getFloorNumber() == region.floor.level && !Double.isNaN(sails.getLongitude()) && !Double.isNaN(sails.getLatitude()) && region.isInRegion(sails.getLongitude(),sails.getLatitude())) {
	                    float freedomRSSI = 0;
	                    float freedomMaxRange = 0;
	                    float freedomCountThreshold = 0;
	                    float freedomLowCount = 0;
	                    float freedomHighCount = 0;
	                    float freedomSetThreshold = 0;
	                    float freedomN = 0;
	                    boolean freedomDeadnockEnabled = false;
	                    float freedomZigzagFactor =0;

	                    // the label holds comma-separated freedom parameters
	                    if(region.label.length()!=0) {
	                        String[] freedomParameters;

	                        try {
	                            // Whitespace is removed first, so a blank field such as the middle
	                            // one in "-80,,5" arrives as an empty string and is skipped. A
	                            // field left at 0 means "leave unchanged" below.
	                            String freedomLabel = region.label.replaceAll("\\s","");
	                            freedomParameters = freedomLabel.split(",");
	                            int freedomParameterIndex = 0;

	                            // Field order: 0 locationFilter rssiThreshold, 1 rssiFilter limit,
	                            // 2 path lock range, 3 countRssi, 4 lowCountThreshold, 5
	                            // highCountThreshold, 6 thresholdRssi, 7 distanceFactor, 8 freedom
	                            // flag, 9 zigzag factor. Any further fields are ignored.
	                            for(String parameterString : freedomParameters) {
	                                if(freedomParameterIndex == 0) {
	                                    if(parameterString.length()>0 && !parameterString.equals(" ")) {
	                                        // The pre-region threshold is saved only while not
	                                        // already in a freedom region or locked, so the
	                                        // restore step gets back the value from outside the
	                                        // region.
	                                        if(!sails.engine.deadnocking && !sails.engine.positionLocked) {
	                                            savedRssi = sails.engine.locationFilter.rssiThreshold;
	                                        }
	                                        // Unlike the other fields, this one is applied on
	                                        // every call while inside the region, not only on
	                                        // entry.
	                                        sails.engine.locationFilter.rssiThreshold = Float.parseFloat(parameterString);
	                                    }
	                                }
	                                else if(freedomParameterIndex == 1) {
	                                    if(parameterString.length()>0 && !parameterString.equals(" "))
	                                        freedomRSSI = Float.parseFloat(parameterString);
	                                }
	                                else if(freedomParameterIndex == 2) {
	                                    if(parameterString.length()>0 && !parameterString.equals(" "))
	                                        freedomMaxRange = Float.parseFloat(parameterString);
	                                }
	                                else if(freedomParameterIndex == 3) {
	                                    if(parameterString.length()>0 && !parameterString.equals(" "))
	                                        freedomCountThreshold = Float.parseFloat(parameterString);
	                                }
	                                else if(freedomParameterIndex == 4) {
	                                    if(parameterString.length()>0 && !parameterString.equals(" "))
	                                        freedomLowCount = Float.parseFloat(parameterString);
	                                }
	                                else if(freedomParameterIndex == 5) {
	                                    if(parameterString.length()>0 && !parameterString.equals(" "))
	                                        freedomHighCount = Float.parseFloat(parameterString);
	                                }
	                                else if(freedomParameterIndex == 6) {
	                                    if(parameterString.length()>0 && !parameterString.equals(" "))
	                                        freedomSetThreshold = Float.parseFloat(parameterString);
	                                }
	                                else if(freedomParameterIndex == 7) {
	                                    if(parameterString.length()>0 && !parameterString.equals(" "))
	                                        freedomN = Float.parseFloat(parameterString);
	                                }
	                                else if(freedomParameterIndex == 8) {
	                                    // Any non-empty value other than "0" turns the flag on;
	                                    // the value is not parsed.
	                                    if(parameterString.length()>0 && (!parameterString.equals(" ") && !parameterString.equals("0")))
	                                        freedomDeadnockEnabled = true;
	                                }
	                                else if(freedomParameterIndex == 9) {
	                                    if(parameterString.length()>0 && !parameterString.equals(" "))
	                                        freedomZigzagFactor = Float.parseFloat(parameterString);
	                                }
	                                freedomParameterIndex += 1;
	                            }

	                        } catch (NumberFormatException e) {
	                            // A malformed number ends parsing at that field. Fields parsed
	                            // before it keep their values, and the rest stay 0.
	                            e.printStackTrace();
	                        }
	                    }

	                    // Parameters are applied only when entering a region that differs from
	                    // activeRegion. Calling restoreDefaults first stops values from a
	                    // previously active region from carrying over.
	                    if(activeRegion != region) {
	                        restoreDefaults();
	                        activeRegion = region;
	                        Log.e("SAILS","set freedom parameters");

	                        if(sails.engine.rssiFilter != null && freedomRSSI != 0)
	                            sails.engine.rssiFilter.limit = freedomRSSI;

	                        if(sails.mapView != null && sails.mapView.getRoutingManager() != null && freedomMaxRange != 0) {
	                            sails.mapView.getRoutingManager().isSetPathLockRange = true;
	                            sails.mapView.getRoutingManager().pathLockRange = freedomMaxRange;
	                        }

	                        if(freedomLowCount != 0)
	                            lowCountThreshold = (int)freedomLowCount;
	                        if(freedomHighCount != 0)
	                            highCountThreshold = (int)freedomHighCount;
	                        if(freedomCountThreshold != 0)
	                            countRssi = (int)freedomCountThreshold;
	                        if(freedomSetThreshold != 0)
	                            thresholdRssi = (int)freedomSetThreshold;

	                        if(freedomN != 0)
	                            sails.engine.positionEstimator.distanceFactor = freedomN;

	                        if(freedomDeadnockEnabled)
	                            freedomEnabled = true;

	                        if(freedomZigzagFactor != 0)
	                            sails.engine.zigzagFilter.factor = freedomZigzagFactor;

	                        // Re-seeds the position estimator at the current coordinates so the
	                        // new parameters take effect from there.
	                        sails.engine.positionEstimator.resetPosition(sails.getLatitude(),sails.getLongitude());
	                        sails.engine.positionEstimator.refresh();
	                    }

	                    // Marks the engine as being inside a freedom region; the save step above
	                    // and the restore step below both read this flag.
	                    sails.engine.deadnocking = true;
	                    Log.e("sails","deadnocking true");

	                    // Inside the region, a found beacon result wins. Otherwise the region's
	                    // own floor is reported as found, with index 0.
	                    if(result!=null && result.found) {
	                        Log.e("sails", "floor:" + result.floor.displayName);
	                        return result;
	                    }
	                    return new LocationResult(0, region.floor, 1.0f, true);
	                }
	            }
        	}catch(NumberFormatException e) {
                e.printStackTrace();
            }

            // Reached only when no freedom region contains the position. A nonzero savedRssi is
            // written back and the estimator is re-seeded. Then the defaults are restored, which
            // happens on every call made outside all freedom regions.
            if(sails.engine.deadnocking || sails.engine.positionLocked) {
                if(savedRssi!=0) {
                    sails.engine.locationFilter.rssiThreshold = savedRssi;
                    sails.engine.positionEstimator.resetPosition(sails.getLatitude(),sails.getLongitude());
                    sails.engine.positionEstimator.refresh();
                }
            }

            restoreDefaults();
            sails.engine.deadnocking = false;
            Log.e("sails","deadnocking false");
        }

        // GPS-layer regions come first and may switch the displayed layer. If no switch happens, a
        // region on the current floor that contains the position sets result.floor to that
        // region's floor.
        if(sails==null || locationRegions == null || locationRegions.size()==0)
            ;
        else {
            String curFloor = sails.getFloor();
            boolean flag = false;
            if(Double.isNaN(sails.getLongitude()) || Double.isNaN(sails.getLatitude()))
                ;
            else if(sails.engine.currentFloor!=null) {
                // regions that switch the GPS floor layer
                for(LocationRegion region : locationRegions) {
                    // GPS-layer regions take part only when checkMode(2048) holds.
                    if(region.gpsLayerRegion && sails.checkMode(2048)) {
                        if(region.isInRegion(sails.getLongitude(),sails.getLatitude())) {
                            if(!sails.engine.currentFloor.name.equals(region.floor.name)){
                                // at most one layer switch per UPDATE_INTERVAL_MS
                                if(System.currentTimeMillis()-lastGpsChangeMs>UPDATE_INTERVAL_MS) {
                                    sails.setGPSFloorLayerInternal(region.floor.name);
                                    lastGpsChangeMs = System.currentTimeMillis();
                                    flag=true;
                                    break;
                                }
                            }
                        }
                    }

                }

                // A layer switch earlier in this call skips the floor override.
                if(!flag) {
                    for(LocationRegion region : locationRegions) {

                        if(region.floor.name.equals(curFloor))
                            if(region.isInRegion(sails.getLongitude(),sails.getLatitude())) {
                                flag=true;
                                // The override replaces only an existing floor. A result with a
                                // null floor keeps it null, and found is left unchanged.
                                if(result.floor != null)
                                    result.floor = region.floor;
                                break;
                            }
                    }
                }
            }

            // When no region matched, the layer returns to defaultGpsFloor, subject to the same
            // two-second limit as region switches.
            if(!flag && sails.defaultGpsFloor.length()!=0 && sails.engine.currentFloor!=null) {
                if(sails.checkMode(2048) && !sails.engine.currentFloor.name.equals(sails.defaultGpsFloor)) {
                    if(System.currentTimeMillis()-lastGpsChangeMs>UPDATE_INTERVAL_MS) {
                        sails.setGPSFloorLayerInternal(sails.defaultGpsFloor);
                        lastGpsChangeMs = System.currentTimeMillis();
                    }
                }
            }

            return result;
        }

        // With GPS in use and the position inside the map, the current engine floor is reported as
        // found, replacing the beacon result.
        if(sails.isUseGPS()) {

            double lng = sails.getLongitude();
            double lat = sails.getLatitude();
            if(sails.engine.currentFloor!=null) {

                if(!Double.isNaN(lng) && !Double.isNaN(lat)) {
                    if(sails.mapView!=null && sails.mapView.isInMap(new GeoPoint(lat, lng)))
                        result = new LocationResult(0, sails.engine.currentFloor, 1.0f, true);
                }
            }
        }

        return result;
    }

    /**
     * Starts at class initialization time, so no layer switch can happen within the first two
     * seconds.
     */
    private static long lastGpsChangeMs = System.currentTimeMillis();

    /**
     * Compares two floors using the current readings. For each reading, thresholds step down from
     * baseRssi+50 to baseRssi in 5 dB rungs, 11 rungs in all. At each rung the reading plus margin
     * must reach the rung, and a floor earns a point if its fingerprint RSSI for that beacon also
     * reaches it. If only one floor earns the point, that floor gets a second point. Scores are
     * points divided by the reading count, and ties return a.
     */
    private static Candidate pickBetterCandidate(Candidate a, Candidate b, List<BeaconReading> receivableBeacons) {
        int aa = 0;
        int bb = 0;
        for(BeaconReading beacon : receivableBeacons) {
            // Readings more than rssiMargin below baseRssi are skipped: -116 + 15 = -101.
            if(beacon.getRssi()+rssiMargin<baseRssi) continue;
            if("ipsmap".equals("sailstech")) {
                if (beacon.beacon.mac == null || beacon.beacon.mac.length() != 17) continue;
                if (beacon.beacon.mac.toUpperCase().contains("B4:AB:2C:F") && !beacon.beacon.mac.substring(16, 17).equals("0") && !beacon.beacon.mac.substring(16, 17).equals("1") && !beacon.beacon.mac.substring(16, 17).equals("2"))
                    continue;
            }
            // binarySearch needs each floor's beacon list sorted by Beacon.BeaconComparator. A
            // negative index means the floor does not list the beacon.
            int indexA = Collections.binarySearch(a.floor.beacons, beacon.beacon, new Beacon.BeaconComparator());
            int indexB = Collections.binarySearch(b.floor.beacons, beacon.beacon, new Beacon.BeaconComparator());
            for(int l = 50; l>=0; l-=5)
            {
                int tempA = -1; boolean foundA = false;
                int tempB = -1; boolean foundB = false;

                // A stronger reading reaches more rungs. For example, -60 + 15 = -45 reaches every
                // rung from -50 downward. With A's fingerprint at -65 and B lacking the beacon, A
                // wins rungs -65 to -100, 8 rungs at 2 points each, for 16 points.
                if(!(beacon.getRssi()+rssiMargin<baseRssi+l)) {
                    if(indexA >= 0) {
                        tempA = indexA;
                        if(a.floor.beacons.get(indexA).rssi<baseRssi+l) {
                            tempA = -1;
                        } else {
                            foundA = true;
                            aa++;
                        }
                    }

                    if(indexB >= 0) {
                        tempB = indexB;
                        if(!(b.floor.beacons.get(indexB).rssi<baseRssi+l)) {
                            foundB = true;
                            bb++;
                        } else {
                            tempB = -1;
                        }
                    }
                    if(foundA && foundB) { // found on both floors: no extra rank
                        continue;
                    }

                    // Reached only when exactly one floor matched at this rung. That floor gets
                    // its second point, so a one-sided match is worth 2 and a shared match is
                    // worth 1 to each floor.
                    if(tempA < 0 || tempB < 0) {
                        if(tempA < 0 && tempB < 0)   // found on neither floor
                            continue;
                        else {// found on one floor only: add rank to that floor
                            if(tempA > tempB) {
                                aa++;
                            }
                            else {
                                bb++;
                            }
                        }
                    }
                }
            }
        }
        // A floor with no matched beacon in buildCandidates always scores 0.
        if(a.matchCount==0) aa=0;
        if(b.matchCount==0) bb=0;
        a.score = (double)aa/(double)receivableBeacons.size();
        b.score = (double)bb/(double)receivableBeacons.size();
        // Ties keep a, so the earlier champion in buildCandidates' order holds its place.
        return (aa < bb) ? b : a;
    }

    /**
     * Examples: -12 gives "B12", -3 gives "B03", 0 gives "Lobby", 4 gives "F04", 12 gives "F12".
     */
    private static String floorLabel(int level) {
        return (level <= -10) ? "B"+Integer.toString(-level) : ((level > -10 && level < 0) ? "B0"+Integer.toString(-level) : ((level == 0) ? "Lobby" : ( (level < 10 && level > 0) ?  "F0"+Integer.toString(level) :  ((level >= 10) ? "F"+Integer.toString(level) : null))));
    }

    /**
     * Updates both the live and the default values, so a later restoreDefaults returns to these.
     */
    static void setDefaultThresholds(int low, int high, int rssi) {
        lowCountThreshold = low;
        highCountThreshold = high;
        countRssi = rssi;
        defaultLowCount = low;
        defaultHighCount = high;
        defaultRssi = rssi;
    }

    /**
     * Clears the cached beacon table and the votes so the next locateByScore starts fresh.
     * lastVoteTime is set to now so the first decay step does not subtract time from an old vote.
     */
    static void resetFloorCache(SAILS sails) {
        sails.engine.building.beaconFloorRssi = null;
        sails.engine.building.floorVotes = new SparseArray<>();
        sails.engine.building.lastVoteTime = System.currentTimeMillis();
    }

    /**
     * rank is the floor's index in building.floors. matchCount comes from buildCandidates. score
     * is overwritten on each pickBetterCandidate comparison the candidate takes part in, so the
     * champion's score reflects its last comparison.
     */
    static class Candidate {
        final int rank;
        final com.fenrovia.engine.EstimateDetails floor;
        int matchCount = 0;
        double score = 0;

        Candidate(int floorRank, EstimateDetails _floor) {
            rank = floorRank;
            floor = _floor;
        }
    }
    private static int next = 0;
    private static final int DEFAULT_COUNT = 4;
    /**
     * Orders by matchCount descending, then by score descending at two-decimal resolution: 0.456
     * and 0.451 both truncate to 45 and tie.
     */
    private static class CountComparator implements Comparator {
        public int compareByCount(Candidate d1, Candidate d2) {
            if(d1.matchCount>d2.matchCount)
                return -1;
            else if(d1.matchCount<d2.matchCount)
                return 1;
            return (int)(d2.score*100)-(int)(d1.score*100);
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareByCount((Candidate)o1, (Candidate)o2);
        }
    }

    /**
     * Orders by score descending; equal scores are ordered by matchCount descending.
     */
    private static class ScoreComparator implements Comparator {
        public int compareByScore(Candidate d1, Candidate d2) {
            if(d1.score>d2.score)
                return -1;
            else if(d1.score==d2.score)
                return d2.matchCount-d1.matchCount;
            return 1;
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareByScore((Candidate)o1, (Candidate)o2);
        }
    }

    private static final double HALF_WEIGHT = 0.5;
    /**
     * Number of consecutive one-second samples needed to flip inBuilding.
     */
    private static final int SWITCH_LIMIT = 5;

    private static LocationResult cachedResult;
    /**
     * locationFilter threshold saved before entering a freedom region; 0 means nothing was saved.
     */
    private static double savedRssi;
    private static long lastSampleTimeMs;
    static int switchCounter;
    static boolean inBuilding;
    /**
     * Set by label field 8 on entering a region and cleared by restoreDefaults.
     */
    private static boolean freedomEnabled;

    /**
     * Confidence in locateByCandidates falls by 1 per 3500 ms, so a 700 ms gap removes 0.2.
     */
    private static int decayMs = 3500;
    private static EstimateDetails lastFloor;

    static boolean isInBuilding() {
        return inBuilding;
    }

    /**
     * The return value is decided per call: true if any reading is above thresholdRssi or at least
     * highCountThreshold readings exceed countRssi. inBuilding is separate hysteresis state
     * updated at most once a second. building.beacons must be sorted for the binary search.
     */
    static boolean checkInBuilding(BuildingData building, List<BeaconReading> receivableBeacons) {
        int beaconNum = 0;
        int allSelectedBeaconNum = 0;
        boolean breakFlag = false;
        for (BeaconReading beacon : receivableBeacons) {
            int index = Collections.binarySearch(building.beacons, beacon.beacon, new Beacon.BeaconComparator());
            if(index < 0) continue;
            if(building.beacons.get(index).rssi > minRssi && beacon.getRssi() > minRssi) beaconNum++;
            if(beacon.getRssi() > thresholdRssi) breakFlag=true;
            if(beacon.getRssi() > countRssi) allSelectedBeaconNum++;
            // Once both counts are high enough, later readings are not examined, including any
            // reading above thresholdRssi.
            if(beaconNum > minMatchCount && allSelectedBeaconNum >= highCountThreshold) break;
        }
        // sampled at most once a second; the state flips after SWITCH_LIMIT consecutive samples against it
        if(System.currentTimeMillis() - lastSampleTimeMs > 1000) {
            lastSampleTimeMs = System.currentTimeMillis();
            // Example with lowCountThreshold 2: while inBuilding is false, five one-second samples
            // in a row with at most 2 strong readings each bring the counter to 5 and set
            // inBuilding to true. Any sample in between resets the counter.
            if(inBuilding)
                if(allSelectedBeaconNum >= highCountThreshold)
                    switchCounter++;
                else
                    switchCounter = 0;
            else
                if(allSelectedBeaconNum <= lowCountThreshold)
                    switchCounter++;
                else
                    switchCounter = 0;
            if (switchCounter >= SWITCH_LIMIT) {
                inBuilding = !inBuilding;
                switchCounter = 0;
            }
        }

        // One reading above thresholdRssi returns true and also resets the hysteresis to "not in
        // building".
        if(breakFlag) {
            switchCounter = 0;
            inBuilding = false;
            return true;
        }
        else if(allSelectedBeaconNum>=highCountThreshold) {
            return true;
        }
        else
            return false;
    }

    /**
     * Picks the floor with the highest computeFloorScores total, then smooths it through
     * building.floorVotes. The winner gains 1.5, capped at 9. Other floors lose the seconds
     * elapsed since lastVoteTime, down to 0. A floor without a vote enters at 2.0. The floor with
     * the most votes is returned. Example at one call a second with level 2 winning against level
     * 1 at 9: level 1 goes 8, 7, 6, 5 while level 2 goes 2, 3.5, 5, 6.5, so level 2 takes over on
     * the fourth call.
     */
    static LocationResult locateByScore(BuildingData building, List<BeaconReading> receivableBeacons) {
        boolean inThisBuilding = checkInBuilding(building, receivableBeacons);
        if(inThisBuilding) {
            SparseArray<Double> floorList = computeFloorScores(building, receivableBeacons);
            EstimateDetails chosenFloor = null;
            int rank = 0;

            if(floorList.size() == 0)
                return new LocationResult(0,null,0,false);

            int chosenFloorKey = floorList.keyAt(0);
            // Double.MIN_VALUE is the smallest positive double, so a floor whose total is 0 never
            // displaces the initial keyAt(0).
            double score = Double.MIN_VALUE;
            for(int i = 0; i < floorList.size(); i++) {
                double floorScore = floorList.valueAt(i);
                if (floorScore > score) {
                    score = floorScore;
                    chosenFloorKey = floorList.keyAt(i);
                }
            }

            // votes of the chosen floor grow up to 9, the others decay with elapsed seconds
            boolean flag2 = false;
            double currentTime = System.currentTimeMillis() / 1000.;
            for(int i = 0; i < building.floorVotes.size(); i++) {
                double time = building.floorVotes.valueAt(i);
                int floorKey = building.floorVotes.keyAt(i);
                if(floorKey == chosenFloorKey) {
                    time += 1.5;
                    if(time > 9) {
                        time = 9;
                    }
                    flag2 = true;
                }
                else {
                    // Elapsed time is measured in seconds from the previous call's lastVoteTime.
                    time -= (currentTime - building.lastVoteTime / 1000.);
                    if(time < 0)
                        time = 0;
                }
                building.floorVotes.setValueAt(i, time);
            }

            if(!flag2) {
                // The new vote is added after the loop, so it is neither bumped nor decayed on
                // this call. Its floor's search tree is built here so it is ready if the floor
                // wins later.
                building.floorVotes.put(chosenFloorKey,2.0);
                for(EstimateDetails floor:building.floors) {
                    if(floor.level==chosenFloorKey) {
                        if (!floor.isSearchTreeBuilt()) {
                            try {
                                floor.buildSearchTree((Handler) null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            // Ties keep the earliest key, and SparseArray keys are in ascending level order.
            double maxTime = building.floorVotes.valueAt(0);
            chosenFloorKey = building.floorVotes.keyAt(0);
            for(int i = 0; i < building.floorVotes.size(); i++) {
                if(maxTime < building.floorVotes.valueAt(i)) {
                    maxTime = building.floorVotes.valueAt(i);
                    chosenFloorKey = building.floorVotes.keyAt(i);
                }
            }

            // If no floor has the winning level, chosenFloor stays null and rank ends equal to the
            // floor count, while the result is still marked found.
            for(EstimateDetails floor : building.floors) {
                if(floor.level == chosenFloorKey) {
                    chosenFloor = floor;
                    break;
                }
                rank++;
            }

            building.lastVoteTime = System.currentTimeMillis();
            return new LocationResult(rank, chosenFloor, 1.0f, true);
        }
        else {
            Log.i("Not in this building", Boolean.toString(inThisBuilding));
            return new LocationResult(0, null, 0.f, false);
        }
    }

    /**
     * A fixed floor short-circuits everything. Otherwise the candidates are scored and sorted, and
     * the status text shows the previous choice. A single candidate is accepted or rejected
     * outright. With several candidates, previousResult is kept until its confidence decays to 0.2
     * or below, and then the top candidate replaces it.
     */
    static LocationResult locateByCandidates(BuildingData building, List<BeaconReading> receivableBeacons) {
        long currentTimeMillis = System.currentTimeMillis();
        // Updated on every call, even one that ends up outside the building, so the gap always
        // measures time since the last call.
        long checkTimeMs = currentTimeMillis - lastCheckTimeMs;
        lastCheckTimeMs = currentTimeMillis;
        statusLog = "NOT IN THIS BUILDING";
        boolean inThisBuilding = checkInBuilding(building, receivableBeacons);
        if(inThisBuilding) {
            if(building.getFixedFloor() != null) {
                int rank = 0;
                Iterator<EstimateDetails> iterator = building.floors.iterator();
                // Counts the floors that come before the fixed floor, compared by identity, to get
                // its index.
                while(iterator.hasNext() && iterator.next() != building.getFixedFloor())
                    rank++;
                return new LocationResult(rank, building.getFixedFloor(), 0.0F, true);
            }

            List<Candidate> candidateFloors = buildCandidates(building, receivableBeacons);
            Collections.sort(candidateFloors, new ScoreComparator());
            if(previousResult!=null) {
                // Shows the previous call's choice, not the one this call will make.
                statusLog += "Choose:"+floorLabel(previousResult.floor.level)+"\r\n";
                statusLog += "possiblity:"+Float.toString(Math.round(previousResult.confidence*100)/(float)100);

                if(activity!=null&&statusView!=null)
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            statusView.setText(statusLog);
                        }
                    });
            }

            if(candidateFloors.size() == 0) {
                return new LocationResult(0, null, 0.0F, false);
            } else if(candidateFloors.size() == 1) {
                if(candidateFloors.get(0).matchCount>singleMinCount || candidateFloors.get(0).floor.samples.size()<singleMinCount) {
                    if(!candidateFloors.get(0).floor.isSearchTreeBuilt()) {
                        try {
                            candidateFloors.get(0).floor.buildSearchTree((Handler) null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    previousResult = new LocationResult(candidateFloors.get(0).rank, candidateFloors.get(0).floor, 1f, true);
                    previousResult.confidence = 1f;
                    return previousResult;
                }
                else {
                    return new LocationResult(0, null, 0.0F, false);
                }
            } else {
                // Prepares the runner-up floor's search tree so a later switch to it has the tree
                // ready.
                if(!candidateFloors.get(1).floor.isSearchTreeBuilt()) {
                    try {
                        candidateFloors.get(1).floor.buildSearchTree((Handler) null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if(previousResult == null) {
                    // The first multi-floor result passes the leader's matchCount as its certainty
                    // and starts at full confidence.
                    previousResult = new LocationResult(candidateFloors.get(0).rank, candidateFloors.get(0).floor, candidateFloors.get(0).matchCount, true);
                    previousResult.confidence = 1f;
                    return previousResult;
                }
                else {
                    // confidence decays with time and is restored while the previous floor keeps winning
                    previousResult.confidence -= (float)checkTimeMs/decayMs;
                    Candidate potentialNewFloor = null;

                    for(Candidate floor: candidateFloors) {
                        if(floor.floor == previousResult.floor)
                            potentialNewFloor = floor;
                    }

                    // At 1000 ms per call the decay is about 0.286. A tie for the lead in
                    // matchCount gives back 0.171, and the previous floor still being on top gives
                    // back 0.571. With neither, confidence falls from 1 to 0.2 after 2800 ms.
                    if(candidateFloors.get(0).matchCount - candidateFloors.get(1).matchCount<=0)
                        previousResult.confidence += 0.6*(float)checkTimeMs/decayMs;
                    if(candidateFloors.get(0).floor == previousResult.floor)
                        previousResult.confidence += 2*(float)checkTimeMs/decayMs;
                    if(previousResult.confidence>1)
                        previousResult.confidence = 1;

                    if(previousResult.confidence > 0.2)
                        return previousResult;

                    // The list is already in ScoreComparator order from the earlier sort, so the
                    // top candidate replaces the previous result.
                    Collections.sort(candidateFloors, new ScoreComparator());
                    previousResult = new LocationResult(candidateFloors.get(0).rank, candidateFloors.get(0).floor, candidateFloors.get(0).matchCount, true);
                    previousResult.confidence = 1f;
                    return previousResult;
                }
            }
        } else {
            Log.i("Not in this building", Boolean.toString(inThisBuilding));
            return new LocationResult(0, null, 0.f, false);
        }
    }

    /**
     * Builds one candidate per floor, in building order, each counting readings whose beacon the
     * floor lists above minRssi. It then folds pickBetterCandidate over the list: floor 0 against
     * floor 1, the winner against floor 2, and so on, which fills in the scores. statusLog
     * receives a per-floor summary and the champion's lead over the best other floor. The list is
     * returned in floor order.
     */
    static List<Candidate> buildCandidates(BuildingData building, List<BeaconReading> receivableBeacons) {
        List<Candidate> candidateFloors = new ArrayList();
        int rank = 0;

        int i;

        // i is initialized here but used as the index in the comparison loop below.
        for(i = 0; rank < building.floors.size(); ++rank) {
            EstimateDetails floor = building.floors.get(rank);
            int matchCount = 0;

            for(BeaconReading beacon : receivableBeacons) {
                if(beacon.getRssi() < minRssi) continue;
                int index = Collections.binarySearch(floor.beacons, beacon.beacon, new Beacon.BeaconComparator());
                if(index < 0) continue;
                if(floor.beacons.get(index).rssi > minRssi) matchCount++;
            }

            Candidate candidate = new Candidate(rank, floor);
            candidate.matchCount = matchCount;
            candidateFloors.add(candidate);
        }

        Candidate champion = candidateFloors.get(0);

        // The iterator only bounds the loop; i walks indices 0 to size-2, so n floors give n-1
        // comparisons.
        for (Iterator candidateIterator = candidateFloors.iterator(); candidateIterator.hasNext(); i++) {
            candidateIterator.next();
            if (i == candidateFloors.size() - 1) {
                break;
            }

            champion = pickBetterCandidate(champion, candidateFloors.get(i + 1), receivableBeacons);
        }

        double championScore = champion.score;
        double runnerUpScore = 0;
        // Replaces the status text that locateByCandidates set before calling this method.
        statusLog = "LEVEL2 MATCHED\r\n";
        for(int q = 0 ;q < candidateFloors.size();q++) {
            if(candidateFloors.get(q).score>runnerUpScore && champion.floor!=candidateFloors.get(q).floor)
                runnerUpScore = candidateFloors.get(q).score;
            statusLog += floorLabel(candidateFloors.get(q).floor.level)+" "+"mc:"+Integer.toString(candidateFloors.get(q).matchCount)+" score:"+Double.toString(Math.round(candidateFloors.get(q).score*100)/(double)100)+"\r\n";
        }
        statusLog += "Difference:"+Double.toString(Math.round((championScore-runnerUpScore)*100)/(double)100)+"\r\n";
        return candidateFloors;
    }

    /**
     * Undoes everything a freedom region can change except the locationFilter threshold, which
     * locate restores from savedRssi. Clearing activeRegion lets the next region entry apply its
     * parameters again.
     */
    static void restoreDefaults() {
        Log.e("SAILS","set to default parameters");
        activeRegion = null;

        if(sails.engine.rssiFilter != null)
            sails.engine.rssiFilter.limit = 35;

        if(sails.mapView != null && sails.mapView.getRoutingManager() != null) {
            sails.mapView.getRoutingManager().isSetPathLockRange = false;
            sails.mapView.getRoutingManager().pathLockRange = PathRoutingManager.defaultPathLockRange;
        }

        lowCountThreshold = FloorLocator.defaultLowCount;
        highCountThreshold = FloorLocator.defaultHighCount;
        countRssi = FloorLocator.defaultRssi;
        thresholdRssi = BASE_THRESHOLD;

        if(sails.engine.positionEstimator != null)
            sails.engine.positionEstimator.distanceFactor = DefaultValues.distanceFactor;
        sails.engine.zigzagFilter.factor = 0;
        freedomEnabled = false;
    }

    static boolean isFreedomEnabled() {
        return freedomEnabled;
    }

    /**
     * Dereferenced by locate and restoreDefaults, so setSails must run before them.
     */
    private static SAILS sails;
    static void setSails(SAILS sails) {
        FloorLocator.sails = sails;
    }

    /**
     * floorIndex is the floor's position in building.floors, or 0 when nothing was found. floor
     * stays mutable so locate can override it. confidence is used only by the locateByCandidates
     * hysteresis.
     */
    static class LocationResult {
        final int floorIndex;
        final boolean found;
        final float certainty;
        EstimateDetails floor;
        EstimateDetails floorOverride = null;
        private float confidence = 0;

        LocationResult(int floorIndex, EstimateDetails floor, float certainty, boolean found) {
            this.floorIndex = floorIndex;
            this.floor = floor;
            this.found = found;
            this.certainty = certainty;
        }
    }

}
