package com.fenrovia.engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/***
 * Signal strength fingerprint of a position, with the matching routines used to compare it to a scan.
 */
class FingerprintEstimator {
		
		static final int ZERO_STATE = 0;
		static final int ONE_STATE = 1;
		/**
		 * Static and shared by all instances. Merging, deriving extra keys and DistanceCell
		 * distances all read it, so it must be set first.
		 */
		static SAILSLocationManager locationManager;//source of the access points and of distances
		
		/***
		 * The number of elements to compare for matching reference points.
		 */
		private static int referenceScanLimit = 5;

		/***
		 * The number of elements to compare for matching beacons during localization.
		 */
		private static int beaconScanLimit = 12;
		
		int windowSize;
		
		int sampleCount;
		
		/***
		 * The second base value passed when building or merging.
		 */
		double baseValue;
		
		/***
		 * The difference between the two base values passed when building or merging.
		 */
		double baseOffset;
		
		/***
		 * Whether this fingerprint is fixed.
		 * 
		 * Fixed:true
		 * Unfixed:false
		 */
		boolean fixed;
		
		/***
		 * The beacon identifiers.
		 */
		List<BeaconKey> referenceKeys = new ArrayList<BeaconKey>();
		
		/***
		 * The beacon values.
		 */
		List<Double> referenceValues=new ArrayList<Double>();
		
		/***
		 * The beacons of this fingerprint, strongest first.
		 */
		List<Beacon> beacons=new ArrayList<Beacon>();
		
		/***
		 * The RSSI of those beacons.
		 */
		List<Double> beaconRssi=new ArrayList<Double>();
		
		/***
		 * The list of extra relevant reference keys to aid in interpolation.
		 */
		List<BeaconKey> extraKeys = new ArrayList<BeaconKey>();
		
		
		/***
		 * The list of extra relevant reference values to aid in interpolation
		 */
		List<Double> extraValues = new ArrayList<Double>();
		
		/**
		 * The keys collected while merging.
		 */
		List<BeaconKey> mergedKeys = new ArrayList<BeaconKey>();
		
		/**
		 * The ssi values collected while merging.
		 */
		List<Double> mergedValues = new ArrayList<Double>();
		
		/***
		 * The latitude of this fingerprint.
		 */
		double latitude;
		
		/***
		 * The longitude of this fingerprint.
		 */
		double longitude;
				
	

	FingerprintEstimator(double lat,double lon){
		this.latitude = lat;
		this.longitude = lon;
	}

	/***
	 * Weight of a reference RSSI: grows by 1.25 for every 0.625 dB step from -110 dB up to -10 dB.
	 */
	double rssiWeight(double rssi){
		
		// Example: -65 falls in (-65.625, -65] and gets 98.75; -64 falls in (-64.375, -63.75] and
		// gets 101.25.
		if(rssi >= -110 && rssi <= -109.375)
			return 10;
		if(rssi >  -109.375 && rssi <= -108.75)
			return 11.25;
		if(rssi >  -108.75 && rssi <= -108.125)
			return 12.5;
		if(rssi >  -108.125 && rssi <= -107.5)
			return 13.75;
		if(rssi >  -107.5 && rssi <= -106.875)
			return 15;
		if(rssi >  -106.875 && rssi <= -106.25)
			return 16.25;
		if(rssi >  -106.25 && rssi <= -105.625)
			return 17.5;
		if(rssi >  -105.625 && rssi <= -105)
			return 18.75;
		if(rssi >  -105 && rssi <= -104.375)
			return 20;
		if(rssi >  -104.375 && rssi <= -103.75)
			return 21.25;
		if(rssi >  -103.75 && rssi <= -103.125)
			return 22.5;
		if(rssi >  -103.125 && rssi <= -102.5)
			return 23.75;
		if(rssi >  -102.5 && rssi <= -101.875)
			return 25;
		if(rssi >  -101.875 && rssi <= -101.25)
			return 26.25;
		if(rssi >  -101.25 && rssi <= -100.625)
			return 27.5;
		if(rssi >  -100.625 && rssi <= -100)
			return 28.75;
		if(rssi >  -100 && rssi <= -99.375)
			return 30;
		if(rssi >  -99.375 && rssi <= -98.75)
			return 31.25;
		if(rssi >  -98.75 && rssi <= -98.125)
			return 32.5;
		if(rssi >  -98.125 && rssi <= -97.5)
			return 33.75;
		if(rssi >  -97.5 && rssi <= -96.875)
			return 35;
		if(rssi >  -96.875 && rssi <= -96.25)
			return 36.25;
		if(rssi >  -96.25 && rssi <= -95.625)
			return 37.5;
		if(rssi >  -95.625 && rssi <= -95)
			return 38.75;
		if(rssi >  -95 && rssi <= -94.375)
			return 40;
		if(rssi >  -94.375 && rssi <= -93.75)
			return 41.25;
		if(rssi >  -93.75 && rssi <= -93.125)
			return 42.5;
		if(rssi >  -93.125 && rssi <= -92.5)
			return 43.75;
		if(rssi >  -92.5 && rssi <= -91.875)
			return 45;
		if(rssi >  -91.875 && rssi <= -91.25)
			return 46.25;
		if(rssi >  -91.25 && rssi <= -90.625)
			return 47.5;
		if(rssi >  -90.625 && rssi <= -90)
			return 48.75;
		if(rssi >  -90 && rssi <= -89.375)
			return 50;
		if(rssi >  -89.375 && rssi <= -88.75)
			return 51.25;
		if(rssi >  -88.75 && rssi <= -88.125)
			return 52.5;
		if(rssi >  -88.125 && rssi <= -87.5)
			return 53.75;
		if(rssi >  -87.5 && rssi <= -86.875)
			return 55;
		if(rssi >  -86.875 && rssi <= -86.25)
			return 56.25;
		if(rssi >  -86.25 && rssi <= -85.625)
			return 57.5;
		if(rssi >  -85.625 && rssi <= -85)
			return 58.75;
		if(rssi >  -85 && rssi <= -84.375)
			return 60;
		if(rssi >  -84.375 && rssi <= -83.75)
			return 61.25;
		if(rssi >  -83.75 && rssi <= -83.125)
			return 62.5;
		if(rssi >  -83.125 && rssi <= -82.5)
			return 63.75;
		if(rssi >  -82.5 && rssi <= -81.875)
			return 65;
		if(rssi >  -81.875 && rssi <= -81.25)
			return 66.25;
		if(rssi >  -81.25 && rssi <= -80.625)
			return 67.5;
		if(rssi >  -80.625 && rssi <= -80)
			return 68.75;
		if(rssi >  -80 && rssi <= -79.375)
			return 70;
		if(rssi >  -79.375 && rssi <= -78.75)
			return 71.25;
		if(rssi >  -78.75 && rssi <= -78.125)
			return 72.5;
		if(rssi >  -78.125 && rssi <= -77.5)
			return 73.75;
		if(rssi >  -77.5 && rssi <= -76.875)
			return 75;
		if(rssi >  -76.875 && rssi <= -76.25)
			return 76.25;
		if(rssi >  -76.25 && rssi <= -75.625)
			return 77.5;
		if(rssi >  -75.625 && rssi <= -75)
			return 78.75;
		if(rssi >  -75 && rssi <= -74.375)
			return 80;
		if(rssi >  -74.375 && rssi <= -73.75)
			return 81.25;
		if(rssi >  -73.75 && rssi <= -73.125)
			return 82.5;
		if(rssi >  -73.125 && rssi <= -72.5)
			return 83.75;
		if(rssi >  -72.5 && rssi <= -71.875)
			return 85;
		if(rssi >  -71.875 && rssi <= -71.25)
			return 86.25;
		if(rssi >  -71.25 && rssi <= -70.625)
			return 87.5;
		if(rssi >  -70.625 && rssi <= -70)
			return 88.75;
		if(rssi >  -70 && rssi <= -69.375)
			return 90;
		if(rssi >  -69.375 && rssi <= -68.75)
			return 91.25;
		if(rssi >  -68.75 && rssi <= -68.125)
			return 92.5;
		if(rssi >  -68.125 && rssi <= -67.5)
			return 93.75;
		if(rssi >  -67.5 && rssi <= -66.875)
			return 95;
		if(rssi >  -66.875 && rssi <= -66.25)
			return 96.25;
		if(rssi >  -66.25 && rssi <= -65.625)
			return 97.5;
		if(rssi >  -65.625 && rssi <= -65)
			return 98.75;
		if(rssi >  -65 && rssi <= -64.375)
			return 100;
		if(rssi >  -64.375 && rssi <= -63.75)
			return 101.25;
		if(rssi >  -63.75 && rssi <= -63.125)
			return 102.5;
		if(rssi >  -63.125 && rssi <= -62.5)
			return 103.75;
		if(rssi >  -62.5 && rssi <= -61.875)
			return 105;
		if(rssi >  -61.875 && rssi <= -61.25)
			return 106.25;
		if(rssi >  -61.25 && rssi <= -60.625)
			return 107.5;
		if(rssi >  -60.625 && rssi <= -60)
			return 108.75;
		if(rssi >  -60 && rssi <= -59.375)
			return 110;
		if(rssi >  -59.375 && rssi <= -58.75)
			return 111.25;
		if(rssi >  -58.75 && rssi <= -58.125)
			return 112.5;
		if(rssi >  -58.125 && rssi <= -57.5)
			return 113.75;
		if(rssi >  -57.5 && rssi <= -56.875)
			return 115;
		if(rssi >  -56.875 && rssi <= -56.25)
			return 116.25;
		if(rssi >  -56.25 && rssi <= -55.625)
			return 117.5;
		if(rssi >  -55.625 && rssi <= -55)
			return 118.75;
		if(rssi >  -55 && rssi <= -54.375)
			return 120;
		if(rssi >  -54.375 && rssi <= -53.75)
			return 121.25;
		if(rssi >  -53.75 && rssi <= -53.125)
			return 122.5;
		if(rssi >  -53.125 && rssi <= -52.5)
			return 123.75;
		if(rssi >  -52.5 && rssi <= -51.875)
			return 125;
		if(rssi >  -51.875 && rssi <= -51.25)
			return 126.25;
		if(rssi >  -51.25 && rssi <= -50.625)
			return 127.5;
		if(rssi >  -50.625 && rssi <= -50)
			return 128.75;
		if(rssi >  -50 && rssi <= -49.375)
			return 130;
		if(rssi >  -49.375 && rssi <= -48.75)
			return 131.25;
		if(rssi >  -48.75 && rssi <= -48.125)
			return 132.5;
		if(rssi >  -48.125 && rssi <= -47.5)
			return 133.75;
		if(rssi >  -47.5 && rssi <= -46.875)
			return 135;
		if(rssi >  -46.875 && rssi <= -46.25)
			return 136.25;
		if(rssi >  -46.25 && rssi <= -45.625)
			return 137.5;
		if(rssi >  -45.625 && rssi <= -45)
			return 138.75;
		if(rssi >  -45 && rssi <= -44.375)
			return 140;
		if(rssi >  -44.375 && rssi <= -43.75)
			return 141.25;
		if(rssi >  -43.75 && rssi <= -43.125)
			return 142.5;
		if(rssi >  -43.125 && rssi <= -42.5)
			return 143.75;
		if(rssi >  -42.5 && rssi <= -41.875)
			return 145;
		if(rssi >  -41.875 && rssi <= -41.25)
			return 146.25;
		if(rssi >  -41.25 && rssi <= -40.625)
			return 147.5;
		if(rssi >  -40.625 && rssi <= -40)
			return 148.75;
		if(rssi >  -40 && rssi <= -39.375)
			return 150;
		if(rssi >  -39.375 && rssi <= -38.75)
			return 151.25;
		if(rssi >  -38.75 && rssi <= -38.125)
			return 152.5;
		if(rssi >  -38.125 && rssi <= -37.5)
			return 153.75;
		if(rssi >  -37.5 && rssi <= -36.875)
			return 155;
		if(rssi >  -36.875 && rssi <= -36.25)
			return 156.25;
		if(rssi >  -36.25 && rssi <= -35.625)
			return 157.5;
		if(rssi >  -35.625 && rssi <= -35)
			return 158.75;
		if(rssi >  -35 && rssi <= -34.375)
			return 160;
		if(rssi >  -34.375 && rssi <= -33.75)
			return 161.25;
		if(rssi >  -33.75 && rssi <= -33.125)
			return 162.5;
		if(rssi >  -33.125 && rssi <= -32.5)
			return 163.75;
		if(rssi >  -32.5 && rssi <= -31.875)
			return 165;
		if(rssi >  -31.875 && rssi <= -31.25)
			return 166.25;
		if(rssi >  -31.25 && rssi <= -30.625)
			return 167.5;
		if(rssi >  -30.625 && rssi <= -30)
			return 168.75;
		if(rssi >  -30 && rssi <= -29.375)
			return 170;
		if(rssi >  -29.375 && rssi <= -28.75)
			return 171.25;
		if(rssi >  -28.75 && rssi <= -28.125)
			return 172.5;
		if(rssi >  -28.125 && rssi <= -27.5)
			return 173.75;
		if(rssi >  -27.5 && rssi <= -26.875)
			return 175;
		if(rssi >  -26.875 && rssi <= -26.25)
			return 176.25;
		if(rssi >  -26.25 && rssi <= -25.625)
			return 177.5;
		if(rssi >  -25.625 && rssi <= -25)
			return 178.75;
		if(rssi >  -25 && rssi <= -24.375)
			return 180;
		if(rssi >  -24.375 && rssi <= -23.75)
			return 181.25;
		if(rssi >  -23.75 && rssi <= -23.125)
			return 182.5;
		if(rssi >  -23.125 && rssi <= -22.5)
			return 183.75;
		if(rssi >  -22.5 && rssi <= -21.875)
			return 185;
		if(rssi >  -21.875 && rssi <= -21.25)
			return 186.25;
		if(rssi >  -21.25 && rssi <= -20.625)
			return 187.5;
		if(rssi >  -20.625 && rssi <= -20)
			return 188.75;
		if(rssi >  -20 && rssi <= -19.375)
			return 190;
		if(rssi >  -19.375 && rssi <= -18.75)
			return 191.25;
		if(rssi >  -18.75 && rssi <= -18.125)
			return 192.5;
		if(rssi >  -18.125 && rssi <= -17.5)
			return 193.75;
		if(rssi >  -17.5 && rssi <= -16.875)
			return 195;
		if(rssi >  -16.875 && rssi <= -16.25)
			return 196.25;
		if(rssi >  -16.25 && rssi <= -15.625)
			return 197.5;
		if(rssi >  -15.625 && rssi <= -15)
			return 198.75;
		if(rssi >  -15 && rssi <= -14.375)
			return 200;
		if(rssi >  -14.375 && rssi <= -13.75)
			return 201.25;
		if(rssi >  -13.75 && rssi <= -13.125)
			return 202.5;
		if(rssi >  -13.125 && rssi <= -12.5)
			return 203.75;
		if(rssi >  -12.5 && rssi <= -11.875)
			return 205;
		if(rssi >  -11.875 && rssi <= -11.25)
			return 206.25;
		if(rssi >  -11.25 && rssi <= -10.625)
			return 207.5;
		if(rssi >  -10.625 && rssi <= -10)
			return 208.75;
		// Every value above -10 gets the cap of 210.
		if(rssi >  -10)
			return 210;
	
			// Only input below -110, or NaN, reaches here, so those values get Double.MAX_VALUE
			// rather than a small weight.
			return Double.MAX_VALUE;
	}
	
	
	MatchEstimate matchReference(List<BeaconKey> keys,List<Double> values){
	  
		MatchEstimate estimate;//return value
		int counter;//index into the reference keys
		int keyCounter =0;//generic utility variable for iterating over keys
		int matchFlag = 0;//number of scanned keys before the first reference key
		int matchCounter = 0;//count of samples contributing to match
		int goodMatchCounter = 0;//count of samples above reasonable signal strength
		double matchSum = 0.0;//Sum of squared difference matrix for the current node
		double matchAverage = 0.0;//Average distance between samples and reference
		//Initial state
		double previousRssi = -Double.MAX_VALUE;
		double previousValue = -Double.MAX_VALUE;
		int matchSwitch = 1;
		
		//NULL-Test
		if(referenceKeys.size() == 0)
			return new MatchEstimate(0,0,0,Double.MAX_VALUE);
		
		//Quick reference validation
		//The first reference key must be among the first three scanned keys
		for(BeaconKey key: keys){
			// Keys match only when both macValue and mac agree.
			if((key.macValue == referenceKeys.get(0).macValue && key.mac.equals(referenceKeys.get(0).mac))){
				break;
			}
			matchFlag++;
			if(matchFlag == 3)
				break;
		}
		// matchFlag stops at 3, so three leading scanned keys without the first reference key
		// reject this fingerprint. A scan of fewer than three keys, including an empty one, passes
		// this check.
		if(matchFlag == 3){
			//No match
			return new MatchEstimate(0,0,0,Double.MAX_VALUE);
		}
	
		//Check beacon against reference points
		for(BeaconKey key: keys){
			counter = 0;
			for(BeaconKey comparator: referenceKeys){
				if(key.macValue == comparator.macValue && key.mac.equals(comparator.mac)){
					if(previousRssi == -Double.MAX_VALUE){					
						previousRssi = values.get(keyCounter);
						previousValue = referenceValues.get(counter);
						matchSwitch = 0;							
					}else{
						// Each pair is compared relative to the first matched pair, so a constant
						// offset between scan and reference cancels out. Example: first pair scan
						// -60, reference -50; next pair scan -70, reference -62 gives (-60 - -70)
						// - (-50 - -62) = 10 - 12 = -2, which adds 4 to matchSum.
						matchSum+=Math.pow(previousRssi- values.get(keyCounter) - (previousValue - referenceValues.get(counter)),2);
						matchCounter++;						
						// A pair counts as good only when both scan and reference exceed -100. The
						// anchor pair is never counted.
						if(values.get(keyCounter) > -100.0 && referenceValues.get(counter) > -100.0)
							goodMatchCounter++;
					}
					break;
				}
				//Limit the range we will scan for matches
				counter++;
				// Until the first match, only six reference keys are tried, because the break
				// fires once counter reaches 6. After it, the whole reference list is searched.
				if(counter > referenceScanLimit && matchSwitch == 1){
					break;
				}					
			}
			keyCounter++;
			// The outer loop stops after the first scanned key if that key matched nothing. That
			// key must therefore be found among the first six reference keys, or the result has a
			// matchCount of 0 and error Double.MAX_VALUE.
			if(previousRssi == -Double.MAX_VALUE)
				break;
		}

		// Root mean square of the relative differences over the matched pairs after the anchor.
		// With no such pair the error is Double.MAX_VALUE.
		matchAverage = matchCounter == 0?Double.MAX_VALUE:Math.pow(((double)matchSum)/((double)matchCounter),(1.0/2.0));
		
		estimate = new MatchEstimate(this.latitude,this.longitude,goodMatchCounter,matchAverage);

		estimate.matchCount = matchCounter;

		return estimate;
}
	
	
	
class ScoredBeacon implements Comparable{
		
		ScoredBeacon(Beacon beacon,double score){
			this.beacon = beacon;
			this.score=score;
		}
		
		final Beacon beacon;
		final double score;

	
		/***
		 * compare the score of two ScoredBeacons, higher score first
		 * @param target
		 */
		public int compareScore(ScoredBeacon target){
			
			// Higher score first, so sorting puts the strongest RSSI at index 0.
			if(this.score>target.score)
				return -1;
			if(this.score==target.score)
				return 0;
			return 1;
		}
				
		/***
		 * compareTo : sort by score
		 */
		@Override
		public int compareTo(Object o1) {
			return this.compareScore((ScoredBeacon)o1);
		}
		
		
	} 


class AveragedKey implements Comparable{
		
		AveragedKey(BeaconKey key,double average){
			this.key = key;
			this.average=average;
		}
		
		final BeaconKey key;
		final double average;

	
		/***
		 * compare the average of two AveragedKeys, higher average first
		 * @param target
		 */
		public int compareAverage(AveragedKey target){
			
			// Higher average first, so sorting puts the strongest averaged key at index 0.
			if(this.average>target.average)
				return -1;
			if(this.average==target.average)
				return 0;
			return 1;
		}
				
		/***
		 * compareTo : sort by average
		 */
		@Override
		public int compareTo(Object o1) {
			return this.compareAverage((AveragedKey)o1);
		}
		
		
	} 
	
	/***
	 * Fills estimate with the neighbors' averaged reference values and collects into this fingerprint
	 * the keys that belong to no known access point.
	 * 
	 * @param estimate fingerprint to fill
	 * @param neighbors fingerprints to merge
	 * @return estimate
	 */
	FingerprintEstimator mergeFingerprints(FingerprintEstimator estimate,List<FingerprintEstimator> neighbors,double value1,float value2,boolean fixed){

		double sum;
		int counter;
		List<AveragedKey> merged = new ArrayList<AveragedKey>();
		Set<BeaconKey> keys = new HashSet<BeaconKey>();
				
		
		//Merge BeaconKeys
		//Build the union of the neighbors' keys, then aggregate
		for(FingerprintEstimator esti:neighbors){
			// Union of keys from all neighbors. A key seen in only some neighbors is averaged over
			// those neighbors only.
			keys.addAll(esti.referenceKeys);			
		}
		List<BeaconKey> keyList = new ArrayList<BeaconKey>(keys);
		
		for(int i = 0;i < keyList.size();i++){
			//Initialize sum and tally
			sum = 0.0;
			counter = 0;
	
			for(FingerprintEstimator neighbor:neighbors){
				int j = 0;

				//Merge reference values
				for(BeaconKey beaconKey: neighbor.referenceKeys){
					// Only the first occurrence of a key in each neighbor is counted.
					if(keyList.get(i).mac.equals(beaconKey.mac) && keyList.get(i).macValue == beaconKey.macValue){
						sum += neighbor.referenceValues.get(j);
						counter++;
						break;
					}

					j++;
				}

			}//End Neighbor Loop
			
			//This key value is valid for a subset of the neighbors
			if(counter != 0)
				merged.add(new AveragedKey(keyList.get(i),sum/ (double)counter));
			
		}//End Key Loop
		
		// Strongest average first, since matchReference and bucketedMatch require the first
		// reference key to appear among the first three scanned keys.
		Collections.sort(merged);		
		
		//Create the actual fingerprint data
		for(AveragedKey key: merged){
			estimate.referenceKeys.add(key.key);
			estimate.referenceValues.add(key.average);	
		}
		estimate.baseOffset = value1 - value2;
		estimate.baseValue = value2;
		
		//Propagate flags
		estimate.fixed = fixed;
		
		// Extra keys derived from the estimate's merged values are appended to this fingerprint's
		// extraKeys, not to the estimate's.
		boolean originalDerive = deriveExtraKeys(estimate.referenceKeys,estimate.referenceValues);

		//Keys of this fingerprint that belong to no known access point
		
		int i = 0;
		for(BeaconKey key: this.referenceKeys){
			boolean found = false;
			for(AccessPoint match: locationManager.accessPoints){
				// A key is kept only if its macValue matches no access point of locationManager,
				// which must be set before this call.
				if(key.macValue == BeaconKey.macValueOf(match.mac)){
					found = true;
				}
			}
			if(!found){
				this.mergedKeys.add(key);
				this.mergedValues.add(this.referenceValues.get(i));
			}
			i++;
		}
		
		// extraKeys here also holds keys from earlier calls, because deriveExtraKeys only appends.
		if(originalDerive){
			for(int j = 0;j < this.extraKeys.size();j++){
				
				this.mergedKeys.add(this.extraKeys.get(j));
				this.mergedValues.add(this.extraValues.get(j));
			}
		}
		
		return estimate;
	}


	
	/***
	 * Build the reference beacons from scans, strongest first.
	 * 
	 * @param scans
	 * @param value1
	 * @param value2
	 * @param fixed
	 * @return this fingerprint
	 */
	FingerprintEstimator buildFromScans(List<BeaconReading> scans,double value1,float value2,boolean fixed){


		// Beacons and RSSI are appended to the existing lists, so a second call adds to them
		// rather than replacing them. The two lists stay index-aligned.
		List<FingerprintEstimator.ScoredBeacon> beaconList = new ArrayList<FingerprintEstimator.ScoredBeacon>();

		int counter = 0;
		double largest = -1023;
		

		for(BeaconReading reading:scans){
			beaconList.add(new FingerprintEstimator.ScoredBeacon(reading.beacon,reading.rssi()));

		}
		Collections.sort(beaconList);

		for(FingerprintEstimator.ScoredBeacon b:beaconList){
			if(counter == 0){
				this.beacons.add(b.beacon);
				this.beaconRssi.add(b.score);
				largest = b.score;					
			}else{
				// Sorted strongest first, so the first 50 beacons are always kept, and after that
				// only those within 20 dB of the strongest. With the strongest at -40, a 60th
				// beacon at -55 is kept and one at -65 is dropped. Once one beacon is 20 dB down,
				// all later ones are too.
				if(largest - b.score < 20 || this.beaconRssi.size() < 50){
					this.beacons.add(b.beacon);
					this.beaconRssi.add(b.score);
				}
			}
			
			counter++;
		}


		// value2 is a float and is widened to double before the subtraction.
		this.baseOffset = value1 - value2;
		this.baseValue = value2;
		this.fixed = fixed;
		return this;
	}
	
	
	/***
	 * Return a matching estimate of this fingerprint against scanned beacons.
	 * 
	 * Differences relative to the first matched beacon are squared and weighted by rssiWeight of the reference value.
	 * 
	 * @param scans scanned beacons
	 * @param values their RSSI values
	 * @return
	 */
	public MatchEstimate weightedMatch(List<Beacon> scans,List<Double> values){
		
		MatchEstimate estimate;//return value
		int addCounter = 0;//counter for valid additions
		int goodMatchCounter = 0;//count of samples above reasonable signal strength;
		int kCounter = 0;//iterator
		int superFlag = 0;//flag
		int matchSwitch = 1;//set until the first match
		int beaconIndex = 0;//iterator
		double refValue;
		double matchSum = 0.0;//Sum of squared difference matrix for the current node
		double matchAverage = 0.0;//Average distance between samples and reference
		double difference;//skeleton for input reference transform
		double weight;
		//Initial state
		double previousValue = -1;
		double previousRssi = -Double.MAX_VALUE;
		
		
		if(beacons.size() == 0){
			return new MatchEstimate(0,0,0,Double.MAX_VALUE);
		}

		//Quick reference validation
		//The strongest reference beacon must be among the first twelve scanned beacons
		for(Beacon scan:scans){
			if((scan.id == beacons.get(0).id)){
				break;
			}
			superFlag++;
			if(superFlag == beaconScanLimit)
				break;
		}

			
		// superFlag reaches beaconScanLimit only when twelve scanned beacons come before the
		// strongest reference beacon. Shorter scans always pass.
		if(superFlag != beaconScanLimit){
	
		//Check beacon against reference beacons


			for(Beacon beacon:scans){

				beaconIndex = 0;
				for(Beacon comparator:this.beacons){

					if(beacon.id == comparator.id){

						if(previousRssi == -Double.MAX_VALUE){							
							previousRssi = values.get(kCounter);
							previousValue = this.beaconRssi.get(beaconIndex);
							matchSwitch = 0;
						}else{		
							//Weighted Fitness Update
							refValue = this.beaconRssi.get(beaconIndex);
							//The reference value is shifted up by 15 before weighting
							if("democlient".equals("democlient"))
								refValue += 15.0;
							difference = previousRssi- values.get(kCounter) - (previousValue - this.beaconRssi.get(beaconIndex));

							// With the 15 dB shift, a reference of -70 is weighted as -55, which
							// gives 118.75.
							weight = rssiWeight(refValue);
							
							matchSum+=Math.pow(difference,2)*weight;
				
							// The compound assignment narrows each weight to int, so 11.25 adds
							// 11. addCounter is a weight total, not a pair count, and it is also
							// what matchCount reports.
							addCounter += weight;

							// The -110 threshold applies to the unshifted reference value.
							if(values.get(kCounter) > -110.0 && this.beaconRssi.get(beaconIndex) > -110.0)
								goodMatchCounter++;
						}

						break;
					}

					//Limit the range we will scan for matches

					beaconIndex++;
					// Until the first match, thirteen reference beacons are tried; after it, the
					// whole list is searched.
					if(beaconIndex > beaconScanLimit && matchSwitch == 1){
						break;
					}					
				}


				kCounter++;
				// Stops after the first scanned beacon if it matched nothing, so that beacon has
				// to be among this fingerprint's first thirteen.
				if(previousRssi == -Double.MAX_VALUE)
					break;
			}

			
			matchAverage = addCounter == 0?Double.MAX_VALUE:Math.pow(((double)matchSum)/((double)addCounter),1.0/2.0);
			
			//A zero error is replaced by a small positive value
			if(matchAverage == 0){
				matchAverage = .0001;
			}
			
			estimate = new MatchEstimate(this.latitude,this.longitude,goodMatchCounter,matchAverage);
			
		}else{
			//No match
			estimate = new MatchEstimate(0,0,0,Double.MAX_VALUE);
		}
		
		estimate.matchCount = addCounter;
		
		return estimate;
	}

	
	/***
	 * Return a bucket-weighted matching estimate of this fingerprint.
	 * 
	 * Each squared difference is weighted by the 10 dB bucket of its reference value; a value outside
	 * all buckets keeps the previous weight.
	 * 
	 * @param scans scanned keys
	 * @param values their ssi values
	 * @return
	 */
	public MatchEstimate bucketedMatch(List<BeaconKey> scans,List<Double> values){

		MatchEstimate estimate;//return value
		int counter;//iterator
		int addCounter = 0;//counter for valid additions
		int kCounter = 0;//iterator
		int superFlag = 0;//flag
		int matchSwitch = 1;//set until the first match
		int rssiRound = 0;//rounded rssi value
		int goodMatchCounter = 0;//count of samples above reasonable signal strength;
		double matchSum = 0.0;//Sum of squared difference matrix for the current node
		double matchAverage = 0.0;//Average distance between samples and reference
		double weight = 1;//Bucket Weight
		//Initial state
		double previousRssi = -Double.MAX_VALUE;
		double previousValue = -Double.MAX_VALUE;

		//NULL-Test
		if(referenceKeys.size() == 0)
			return new MatchEstimate(0,0,0,Double.MAX_VALUE);
		
		//Quick reference validation
		//The first reference key must be among the first three scanned keys
		for(BeaconKey key: scans){
			if((key.macValue == referenceKeys.get(0).macValue && key.mac.equals(referenceKeys.get(0).mac))){
				break;
			}
			superFlag++;
			if(superFlag == 3)
				break;
		}
		if(superFlag == 3){
			//No match
			return new MatchEstimate(0,0,0,Double.MAX_VALUE);
		}
		
		//Check beacon against reference points
		
		for(BeaconKey key: scans){
			counter = 0;

			for(BeaconKey comparator: referenceKeys){
				if(key.macValue == comparator.macValue && key.mac.equals(comparator.mac)){
					if(previousRssi == -Double.MAX_VALUE){
						previousRssi = values.get(kCounter);
						previousValue = referenceValues.get(counter);
						matchSwitch = 0;
					}else{		
						//Bucket Weighted Fitness Update
						rssiRound = (int)Math.round(referenceValues.get(counter));

						// Math.round rounds halves toward positive infinity, so -80.5 becomes -80
						// and weighs 10. Values that round below -90 or above 0 match no bucket
						// and keep the weight of the previous pair, or 1 for the first pair.
						if(rssiRound >= -90 && rssiRound <= -80)
							weight = 10;
						else{
							if(rssiRound > -80 && rssiRound <= -70)
									weight = 20;
							else{
								if(rssiRound > -70 && rssiRound <= -60)
										weight = 30;
								else{
									if(rssiRound > -60 && rssiRound <= -50)
										weight = 40;
									else{
										if(rssiRound > -50 && rssiRound <= -40)
											weight = 50;
										else{
											if(rssiRound > -40 && rssiRound <= -30)
												weight = 60;
											else{
												if(rssiRound > -30 && rssiRound <= -20)
													weight = 70;
												else{
													if(rssiRound > -20 && rssiRound <= -10)
														weight = 80;
													else{
														if(rssiRound > -10 && rssiRound <= 0)
															weight = 90;
													}
												}
											}
										}
									}
								}
							}
						}
						matchSum+=weight*Math.pow((previousRssi- values.get(kCounter) - (previousValue - referenceValues.get(counter))),2);
					
						// As in weightedMatch, the weight total is both the divisor and the
						// matchCount. Bucket weights are whole numbers, so nothing is narrowed
						// here.
						addCounter += weight;
						

						
						if(values.get(kCounter) > -100.0 && referenceValues.get(counter) > -100.0)
							goodMatchCounter++;
					}
					break;
				}
				//Limit the range we will scan for matches
				counter++;
				if(counter > referenceScanLimit && matchSwitch == 1){
					break;
				}					
			}

			kCounter++;
			if(previousRssi == -Double.MAX_VALUE)
				break;
		}

		matchAverage = addCounter == 0?Double.MAX_VALUE:Math.pow(((double)matchSum)/((double)addCounter),(1.0/2.0));
		//A zero error is replaced by a small positive value
		if(matchAverage == 0){
			matchAverage = .0001;
		}
		estimate = new MatchEstimate(this.latitude,this.longitude,goodMatchCounter,matchAverage);



		estimate.matchCount = addCounter;

		return estimate;
	}
	

	
	/***
	 * Match scanned values against the extra keys derived for interpolation.
	 * @param keys List of BeaconKeys from scanned element
	 * @param values Observed received power values.
	 */
	MatchEstimate matchExtra(List<BeaconKey> keys,List<Double> values){

		MatchEstimate estimate;//return value
		int counter;//iterator
		int addCounter = 0;//counter for valid additions
		int kCounter = 0;//iterator
		int goodMatchCounter = 0;//count of samples above reasonable signal strength;
		double matchSum = 0.0;//Sum of squared difference matrix for the current node
		double matchAverage = 0.0;//Average distance between samples and reference

		//Initial state
		double previousRssi = -Double.MAX_VALUE;
		double previousValue = -Double.MAX_VALUE;

		
		//Check beacon against reference points
		for(BeaconKey key: keys){
			counter = 0;

			// There is no quick check and no scan limit here. The first scanned key found anywhere
			// in extraKeys becomes the anchor, and unmatched keys are skipped.
			for(BeaconKey comparator: extraKeys){
				// Extra keys carry an element index string as mac, so a scanned key matches only
				// if it has the same macValue and the same string.
				if(key.macValue == comparator.macValue && key.mac.equals(comparator.mac)){
					if(previousRssi == -Double.MAX_VALUE){
						previousRssi = values.get(kCounter);
						previousValue = extraValues.get(counter);
					}else{		

						matchSum+=Math.pow((previousRssi- values.get(kCounter) - (previousValue - extraValues.get(counter))),2);
					
						addCounter ++;
						
						// Good matches here need both values above -90.
						if(values.get(kCounter) > -90.0 && extraValues.get(counter) > -90.0)
							goodMatchCounter++;
					}
					break;
				}
				counter++;
			}

			kCounter++;
		}
		matchAverage = addCounter == 0?Double.MAX_VALUE:Math.pow(((double)matchSum)/((double)addCounter),(1.0/2.0));

		estimate = new MatchEstimate(this.latitude,this.longitude,goodMatchCounter,matchAverage);

		estimate.matchCount = addCounter;
		
		return estimate;
}
	
	
	
	
	
	/***
	 * Match scanned values against the keys collected while merging.
	 * @param keys
	 * @param values
	 * @return
	 */
	MatchEstimate matchMerged(List<BeaconKey> keys,List<Double> values){
		MatchEstimate estimate;//return value
		int counter;//iterator
		int addCounter = 0;//counter for valid additions
		int kCounter = 0;//iterator
		int goodMatchCounter = 0;//count of samples above reasonable signal strength;
		double matchSum = 0.0;//Sum of squared difference matrix for the current node
		double matchAverage = 0.0;//Average distance between samples and reference

		//Initial state
		double previousRssi = -Double.MAX_VALUE;
		double previousValue = -Double.MAX_VALUE;

		
		//Check beacon against reference points
		for(BeaconKey key: keys){
			counter = 0;

			// Same scheme as matchExtra, but against mergedKeys and mergedValues, with no quick
			// check or scan limit.
			for(BeaconKey comparator: mergedKeys){
				if(key.macValue == comparator.macValue && key.mac.equals(comparator.mac)){
					if(previousRssi == -Double.MAX_VALUE){
						previousRssi = values.get(kCounter);
						previousValue = mergedValues.get(counter);
					}else{		

						matchSum+=Math.pow((previousRssi- values.get(kCounter) - (previousValue - mergedValues.get(counter))),2);
					
						addCounter ++;
						
						if(values.get(kCounter) > -90.0 && mergedValues.get(counter) > -90.0)
							goodMatchCounter++;
					}
					break;
				}
				counter++;
			}

			kCounter++;
		}
		matchAverage = addCounter == 0?Double.MAX_VALUE:Math.pow(((double)matchSum)/((double)addCounter),(1.0/2.0));

		estimate = new MatchEstimate(this.latitude,this.longitude,goodMatchCounter,matchAverage);

		estimate.matchCount = addCounter;
		
		return estimate;
		}


	/***
	 * Adds extra keys and values derived from the angle estimators of the known access points.
	 * @return true if at least two access points were found and extra keys were added
	 */
	boolean deriveExtraKeys(List<BeaconKey> scanKeys,List<Double> scanValues){
		
		List<AngleEstimator> estimates; 
		
		//Reset Estimates List
		estimates = new ArrayList< AngleEstimator>(); 
		for(AngleEstimator estimate:estimates){
			estimate.reset();	
		}

		//Build AngleEstimators from the beacon keys
		int i = 0;
		boolean found = false;
		AngleEstimator estimator = null;
		for(BeaconKey key:scanKeys){
			found = false;
			for(AngleEstimator e:estimates){
				if(e == null)
					break;
				// One estimator per access point: later keys with the same macValue add samples to
				// the estimator created for the first such key.
				if(key.macValue == BeaconKey.macValueOf(e.getMac())){
					found = true;
					estimator = e;
					break;
				}
			}
			if(!found){

			
				Iterator it  = locationManager.accessPoints.iterator();

				while(it.hasNext()){

					AccessPoint candidate = (AccessPoint) it.next();

					if(key.macValue == BeaconKey.macValueOf(candidate.mac)){
						estimator = new AngleEstimator(candidate);
						estimates.add(estimator);
						found = true;

						break;
					}

				}


			}

			//Add sample
			if(found == true){
				estimator.addSample(scanValues.get(i),key.mac);
				estimator.stale = true;
			}
			i++;
		}


		//Only with two or more anchors can we classify and return some extra beacons.
		boolean estimable = false;		
		
		// With fewer than two estimators, nothing is added and false is returned.
		if(estimates.size() > 1){
			//Choose strongest and second strongest estimators
			int strongestIndex = 0;
			int weakestIndex = 0;
			for(int j = 0;j < estimates.size();j++){
				if(estimates.get(j).totalPower > estimates.get(strongestIndex).totalPower){
					weakestIndex = strongestIndex;
					strongestIndex = j;
				}else if(j != strongestIndex && (weakestIndex == strongestIndex || estimates.get(j).totalPower > estimates.get(weakestIndex).totalPower)){
					weakestIndex = j;
				}
			}

			//Find the mode of each estimate
			int strongestMode = 0;
			int weakestMode = 0;
			// Seven elements are scanned. The mode is the first index holding the highest
			// elementPower.
			for(int j = 0;j < 7;j++){
				if(estimates.get(strongestIndex).elementPower[j] > estimates.get(strongestIndex).elementPower[strongestMode]){
					strongestMode = j;
				}
				if(estimates.get(weakestIndex).elementPower[j] > estimates.get(weakestIndex).elementPower[weakestMode]){
					weakestMode = j;
				}
			}

			//Construct a BeaconKey and a value for the three elements around the mode
			int z;
			for(int j = 0;j < 2;j++){

				if(j == 0){
					long macValue = BeaconKey.macValueOf(estimates.get(strongestIndex).getMac());
					// Key names are one above the element index. Mode 3 gives keys "3", "4" and
					// "5", holding elementPower[2], [3] and [4].
					if(strongestMode > 0){
						this.extraKeys.add(new BeaconKey(macValue,Integer.toString(strongestMode)));
						this.extraValues.add(estimates.get(strongestIndex).elementPower[strongestMode - 1]);
					}
					this.extraKeys.add(new BeaconKey(macValue,Integer.toString(z = strongestMode + 1)));
					this.extraValues.add(estimates.get(strongestIndex).elementPower[strongestMode]);
					this.extraKeys.add(new BeaconKey(macValue,Integer.toString(strongestMode + 2)));
					this.extraValues.add(estimates.get(strongestIndex).elementPower[z]);
				}


				if(j == 1){

					long macValue = BeaconKey.macValueOf(estimates.get(weakestIndex).getMac());

					if(weakestMode > 0){
						this.extraKeys.add(new BeaconKey(macValue,Integer.toString(weakestMode)));
						this.extraValues.add(estimates.get(weakestIndex).elementPower[weakestMode - 1]);
					}
					this.extraKeys.add(new BeaconKey(macValue,Integer.toString(z = weakestMode + 1)));
					this.extraValues.add(estimates.get(weakestIndex).elementPower[weakestMode]);
					this.extraKeys.add(new BeaconKey(macValue,Integer.toString(2 + weakestMode)));
					this.extraValues.add(estimates.get(weakestIndex).elementPower[z]);
				}


			}
			estimable = true;
		}
		return estimable;
		
	}
	
	
	/***
	 * Class containing the results of a fingerprint match.
	 *
	 */
	class MatchEstimate implements Comparable{
		
		public final double latitude;
		public final double longitude;
		final int nodeCount;
		public final double error;
		final static double DEFAULT_SCORE = 0.0;
		int matchCount;
		
		List<FingerprintEstimator> candidates;
		FingerprintEstimator best;
		EstimateDetails details;

		/**
		 * Coordinates of 0 with error Double.MAX_VALUE are what the match methods return for a
		 * rejected fingerprint.
		 */
		MatchEstimate(double lat,double lon,int matchingNodes,double error){
			this.latitude = lat;
			this.longitude = lon;
			this.nodeCount = matchingNodes;
			this.error = error;
		}
		
	
	    
	    /***
	     * Orders estimates by nodeCount^DEFAULT_SCORE / error, highest first.
	     * @param comparator
	     * @return
	     */
	    public int compareQuality(MatchEstimate comparator){


		    	// DEFAULT_SCORE is 0, so the power is 1 for every node count, including 0, and the
		    	// order reduces to lowest error first. The method never returns 0; equal errors
		    	// give -1.
		    	if(Math.pow(this.nodeCount, DEFAULT_SCORE)/this.error < Math.pow(comparator.nodeCount, DEFAULT_SCORE)/comparator.error)
		  	    	return 1;
		  	    else
		  	    	return -1; 

			 	
	    	
	    }
	    
	    @Override
	    public int compareTo(Object o1){
 	    	return this.compareQuality((MatchEstimate)o1);
	    }
	}


/***
 * Internal representation of a distance measure between two geographic points.
 *
 */
static class DistanceCell implements Comparable{
		
		
		public DistanceCell(double x1,double y1,double x2,double y2, double z2,double difference,List<MatchEstimate> scores){
			this.x = x1;
			this.y = y1;
			this.refX = x2;
			this.refY = y2;
			this.refZ = z2;
			// difference is stored as z and z2 as refZ; distanceTo reads z.
			this.z = difference;
			this.neighbors = scores;
		}

		public double x;
		public double y;
		public double z;//compared with the z value passed to distanceTo

		public double refX;//position used for distances
		public double refY;
		public double refZ;
		
		public List<MatchEstimate> neighbors;
		
		public double squaredDistance;
		
		
		/***
		 * Return the straight line distance between the supplied position and the stored reference position,
		 * including the z-axis offset.
		 *  
		 * @param xRef
		 * @param yRef
		 * @param zRef
		 * @return
		 */
		public double distanceTo(double xRef,double yRef,double zRef){
			
			// Horizontal distance from locationManager combined with the z offset: 3 across and 4
			// in z give 5. The stored z is used here, not refZ.
			return Math.sqrt(Math.pow(FingerprintEstimator.locationManager.distance(xRef,  yRef, this.refX, this.refY),2)+ Math.pow(zRef - z,2));
			
		}
		
		/**
		 * Orders by squared distance, nearest first.
		 * @param comparator Other element of a comparison
		 * @return 1 if this distance is the greater, otherwise -1
		 */
		public int compareDistance(DistanceCell comparator){
			
			// squaredDistance starts at 0 and is set only by updateDistance, so updateDistance
			// must be called on every cell before sorting. This method never returns 0.
			if(this.squaredDistance > comparator.squaredDistance)
				return 1;
			else
				return -1;
			
		}

		/**
		 * Update the squared distance between the stored reference position and the supplied position.
		 * @param xRef
		 * @param yRef
		 */
		public void updateDistance(double xRef,double yRef){
			
			this.squaredDistance = Math.pow(FingerprintEstimator.locationManager.distance(xRef,  yRef, this.refX, this.refY),2);
			
		}

		@Override
		public int compareTo(Object o1) {
			return	this.compareDistance((DistanceCell) o1);

		}

	}

}
