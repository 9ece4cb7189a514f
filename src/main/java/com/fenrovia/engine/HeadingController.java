/*
 * Fuses gyroscope, accelerometer and magnetometer samples into a heading, and snaps that heading
 * to a map path or a navigation target when the two agree. The inner HeadingFilter receives each
 * sample through setSensors, which must run before updateRate because it fills the arrays
 * updateRate reads. updateRate integrates the gyro rate, updateHeading blends the result with the
 * compass yaw, and checkStable flags a disturbed field. update() then calls updateTargetBearing,
 * which re-seeds the filter through setHeading when it finds a match. Both classes read and write
 * the outer fields targetOffset, declinationDeg and calibrationDeg.
 */
package com.fenrovia.engine;

class HeadingController {
	/**
	 * These four values set the windows that isOutOfRange tests. The smoothed field magnitude must
	 * lie strictly within 35 ± 30, that is between 5 and 65. Declination + 35 must lie strictly
	 * within ± 40, that is declination between -75 and 5.
	 */
	static float magnitudeTolerance = 30.0F;
	static float deviationLimit = 40.0F;
	static float magnitudeTarget = 35.0F;
	static float deviationBias = 35.0F;
	SAILSLocationManager locationManager;
	HeadingFilter filter;
	/**
	 * Stays at Float.MAX_VALUE until setHeading first runs.
	 */
	float lastSetHeading;
	boolean hasTarget;
	boolean headingSet;
	long lastPollMs;
	long startMs;
	/**
	 * Half-width in degrees of the snapping cone in updateTargetBearing: 22.5 when wide, narrowed
	 * to 11.25 by each snap, and widened again by update() and reset().
	 */
	double tolerance;
	boolean turning;
	boolean idle;
	long lastTurnMs;
	double turnAngle;
	int turnCount;
	double lastBearing;
	/**
	 * Compass-only heading, smoothed in updateHeading when the gyro is disabled.
	 */
	private double smoothedBearing;

	HeadingController(SAILSLocationManager manager) {
		this.filter = new HeadingFilter();
		this.lastSetHeading = Float.MAX_VALUE;
		this.hasTarget = false;
		this.headingSet = false;
		this.lastPollMs = 0L;
		this.startMs = System.currentTimeMillis();
		this.tolerance = 22.5D;
		this.turning = false;
		this.idle = true;
		this.lastTurnMs = System.currentTimeMillis();
		this.turnCount = 0;
		this.locationManager = manager;
	}

	/**
	 * Records a snap and writes it as snapHeading only when there is no heading provider. It then
	 * restarts gyro integration from this heading through setHeadingDeg, narrows the cone to
	 * 11.25, and stamps filter.lastTimeMs, which update() uses for its 25 s widening timeout.
	 */
	private void setHeading(float heading) {
		this.lastSetHeading = heading;
		if (this.locationManager.headingProvider == null) {
			this.locationManager.snapHeading = this.lastSetHeading;
		}

		this.filter.setHeadingDeg((double) heading);
		this.headingSet = true;
		this.tolerance = 11.25D;
		this.filter.lastTimeMs = System.currentTimeMillis();
	}

	// Snaps the filtered heading to the path heading (slow turn) or to the target heading, when close enough.
	private boolean updateTargetBearing() {
		this.headingSet = false;
		// A true result from checkStable means the heading was flagged, so no snap is tried and
		// the target flags are cleared.
		if (!this.filter.checkStable()) {
			float heading;
			// Slow rotation (smoothedRate in degrees per second) is compared with the matched path
			// heading. cos(diff) > cos(tolerance) means the heading is within the cone: filtered
			// 100, path 90 and tolerance 22.5 give cos 10° = 0.985 > 0.924, so it snaps to 90.
			if (Math.abs(this.filter.smoothedRate) < 11.0D) {
				if (Math.cos(Math.toRadians((double) this.filter.filteredHeading - (double) this.locationManager.pathMatcher.pathHeading)) > Math.cos(Math.toRadians(this.tolerance))) {
					heading = this.locationManager.pathMatcher.pathHeading;
					this.setHeading(heading);
				} else if (Math.cos(Math.toRadians((double) this.filter.filteredHeading - (double) this.locationManager.pathMatcher.pathHeading)) < -Math.cos(Math.toRadians(this.tolerance))) {
					heading = this.locationManager.pathMatcher.pathHeading - 180.0F;
					this.setHeading(heading);
				} else {
					this.turning = false;
					this.hasTarget = false;
				}
			} else if (this.locationManager.navigator.navigating && Math.abs(this.filter.smoothedRate) < 80.0D) {
				if (Math.cos(Math.toRadians((double) this.filter.filteredHeading - this.targetDegrees)) > Math.cos(Math.toRadians(this.tolerance))) {
					heading = (float) this.targetDegrees;
					this.setHeading(heading);
				} else if (Math.cos(Math.toRadians((double) this.filter.filteredHeading - this.targetDegrees)) < -Math.cos(Math.toRadians(this.tolerance))) {
					heading = (float) this.targetDegrees - 180.0F;
					this.setHeading(heading);
				} else {
					this.turning = false;
					this.hasTarget = false;
				}
			} else {
				this.turning = false;
				this.hasTarget = false;
			}
		} else {
			this.turning = false;
			this.hasTarget = false;
		}

		return this.headingSet;
	}

	/**
	 * Takes an externally supplied heading: it leaves idle mode, overwrites both the target and
	 * the filtered heading, and passes the heading to the manager's change and publish callbacks.
	 */
	void applyHeading(double heading) {
		this.idle = false;
		this.targetHeading = heading;
		this.filter.filteredHeading = heading;
		this.locationManager.onHeadingChanged((float) heading);
		this.locationManager.publishHeading((float) heading);
	}

	/**
	 * Returns the magnetic range test directly: true when the smoothed field magnitude or the
	 * declination lies outside the static windows.
	 */
	boolean isHeadingStable() {
		return this.filter.isOutOfRange();
	}

	/**
	 * Measures the gap between targetDegrees and the integrated headingDeg, then moves headingDeg
	 * part of the way toward the target in proportion to that gap. A raw difference above 180 is
	 * measured the short way round: target 170 with heading -170 gives |340| > 180, so turnAngle =
	 * 360 - 340 = 20.
	 */
	double computeTurnAngle() {
		double reference;
		double current;
		if (Math.abs(this.targetDegrees - this.filter.headingDeg) > 180.0D) {
			reference = 360.0D;
			current = Math.abs(this.targetDegrees - this.filter.headingDeg);
		} else {
			reference = this.targetDegrees;
			current = this.filter.headingDeg;
		}

		this.turnAngle = Math.abs(reference - current);
		double blended = 0.0D;
		// A gap above 135 replaces targetDegrees with its opposite, wrapped to ±180, and this
		// persists for later calls. Heading 0 with target 160 makes the target -20, and blended =
		// 0 + (-20) × 160/180 ≈ -17.8.
		if (this.turnAngle > 135.0D && this.turnAngle <= 180.0D) {
			this.targetDegrees = Math.toDegrees(Math.atan2(Math.sin(Math.toRadians(this.targetDegrees + 180.0D)), Math.cos(Math.toRadians(this.targetDegrees + 180.0D))));
			blended = this.filter.headingDeg + Math.toDegrees(Math.atan2(Math.sin(Math.toRadians(this.targetDegrees - this.filter.headingDeg)), Math.cos(Math.toRadians(this.targetDegrees - this.filter.headingDeg)))) * (this.turnAngle / 180.0D);
		} else if (this.turnAngle >= 0.0D && this.turnAngle <= 135.0D) {
			// Adds the wrapped difference scaled by turnAngle/180: heading 0 with target 90 gives
			// 0 + 90 × 0.5 = 45.
			blended = this.filter.headingDeg + Math.toDegrees(Math.atan2(Math.sin(Math.toRadians(this.targetDegrees - this.filter.headingDeg)), Math.cos(Math.toRadians(this.targetDegrees - this.filter.headingDeg)))) * (this.turnAngle / 180.0D);
		}

		// When neither branch applies (turnAngle outside 0–180, which occurs when targetDegrees
		// lies far outside ±180), blended is still 0 and the integrated heading is set to 0.
		this.filter.setHeadingDeg(blended);
		return this.turnAngle;
	}

	void update() {
		// With both compass and gyro and mode 2048 off, snapping is tried only once a step has
		// been reported through stepDetected. With the compass alone it is tried on every call.
		if (this.locationManager.compassEnabled && this.locationManager.gyroEnabled && !this.locationManager.isModeEnabled(2048)) {
			boolean snapped;
			if (this.locationManager.stepDetected) {
				snapped = this.updateTargetBearing();
			} else {
				snapped = false;
			}

			// While idle, the output follows the compass-blended filteredHeading; otherwise it
			// follows the gyro-integrated headingDeg. After more than 7 s since lastTurnMs without
			// a snap, the cone widens back to 22.5.
			if (this.idle) {
				this.targetHeading = this.filter.filteredHeading;
				if (System.currentTimeMillis() - this.lastTurnMs > 7000L && !snapped) {
					this.tolerance = 22.5D;
				}

			} else {
				this.targetHeading = this.filter.headingDeg;
			}

			// A snap leaves idle, keeps the 11.25 cone and counts the turn. Otherwise, more than
			// 25 s since the last setHeading (filter.lastTimeMs) widens the cone to 22.5.
			if (snapped) {
				this.idle = false;
				this.tolerance = 11.25D;
				++this.turnCount;
			} else
			{
				if (System.currentTimeMillis() - this.filter.lastTimeMs > 25000L) {
					this.tolerance = 22.5D;
					return;
				}

			}
		} else if (this.locationManager.compassEnabled) {
			this.updateTargetBearing();
			this.targetHeading = this.filter.filteredHeading;
		}

	}

	/**
	 * Setting sampleIndex to -1 makes the next setSensors bring it to 0. At 0, updateHeading
	 * re-seeds from the compass yaw and updateRate skips integration. All timestamps restart now,
	 * so the first elapsed and stepSec values do not span the time before the reset.
	 */
	void reset() {
		this.filter.sampleIndex = -1;
		this.tolerance = 22.5D;
		this.targetOffset = 0.0D;
		this.idle = true;
		this.lastTurnMs = System.currentTimeMillis();
		this.startMs = System.currentTimeMillis();
		this.filter.lastNs = System.nanoTime();
		this.filter.nowNs = System.nanoTime();
		this.filter.prevStampNs = System.nanoTime();
		this.filter.stampNs = System.nanoTime();
		this.filter.lastTimeMs = System.currentTimeMillis();
		this.turnCount = 0;
	}

	/**
	 * While idle, returns true if a snap just happened and false if the filter is flagged;
	 * otherwise it leaves idle and returns true. Outside idle it always returns true.
	 */
	boolean isActive() {
		if (this.idle) {
			if (this.headingSet) {
				return true;
			}

			if (this.filter.stable) {
				return false;
			}

			this.idle = false;
		}

		return true;
	}

	double declinationDeg = 0.0D;
	double calibrationDeg = 0.0D;
	/**
	 * Absolute base of the gyro-integrated heading: headingDeg is headingOffset + targetOffset,
	 * wrapped. setHeadingDeg sets it and zeroes headingOffset.
	 */
	double targetOffset = 0.0D;
	double targetHeading;
	double lastInput = (0.0D / 0.0);
	/**
	 * Read by updateTargetBearing while navigating and by computeTurnAngle, which can also rewrite
	 * it.
	 */
	double targetDegrees = 1000.0D;

	class HeadingFilter {
		int sampleIndex = -1;
		private float[] accel;
		private float[] mag;
		private float[] gyro;
		private float[] gravityDir;
		private float[] magDir;
		/**
		 * At this default, declination + deviationBias is 0, inside the window.
		 */
		float declination = -35.0F;
		private float yawRad;
		private long lastNs = System.nanoTime();
		private long nowNs = System.nanoTime();
		private double elapsed;
		private double rawRate;
		private double filteredRate;
		private double prevRate = 0.0D;
		private double smoothing;
		private double auxiliary;
		private double stepSec;
		private double accelMagnitude;
		double headingDeg = 0.0D;
		double filteredHeading;
		double smoothedHeading = 0.0D;
		float sensorBias;
		private float headingOffset = 90.0F;
		private double turnDelta = 0.0D;
		private double rollingHeading = 0.0D;
		double targetHeading;
		double turnEstimate;
		private double scratch = 0.0D;
		public double spare = 0.0D;
		float yawDeg = 0.0F;
		double smoothedRate;
		private float prevYaw = 0.0F;
		private long prevStampNs = System.nanoTime();
		private long stampNs = System.nanoTime();
		private double headingRate;
		double angularRate;
		boolean idle;
		double deltaThreshold;
		boolean stable = false;
		private boolean locked;
		double rateError;
		long lastTimeMs;
		long lastCheckMs;
		double magnitude;
		private double smoothedMagnitude;

		HeadingFilter() {
			this.smoothedMagnitude = 35.0D;
			this.idle = false;
			this.deltaThreshold = 2000.0D;
			this.locked = false;
			this.lastTimeMs = System.currentTimeMillis();
			this.lastCheckMs = System.currentTimeMillis();
		}

		// Integrates the gyroscope rate around the gravity axis into the heading.
		void updateRate() {
			// tilt is the share of gravity lying in the device's x–y plane. Flat, it is about 0
			// and the rate comes from gyro[2]; upright, it is about 1 and the rate comes from
			// gyro[1]. accelMagnitude includes that share, so tilt stays within 0–1.
			double horizontal = Math.sqrt(Math.pow((double) this.accel[0], 2.0D) + Math.pow((double) this.accel[1], 2.0D));
			double tilt = horizontal / this.accelMagnitude;
			double vertical = Math.sqrt(1.0D - Math.pow(tilt, 2.0D));
			this.rawRate = (double) this.gyro[1] * tilt + (double) this.gyro[2] * vertical;
			// Rates under 0.17 rad/s are zeroed so that gyro noise at rest does not drift the
			// heading.
			if (Math.abs(this.rawRate) < 0.17D) {
				this.filteredRate = 0.0D;
			} else {
				this.filteredRate = this.rawRate;
			}

			this.nowNs = System.nanoTime();
			this.elapsed = (double) (this.nowNs - this.lastNs) / 1.0E9D;
			// Integration is skipped on sample 0. Otherwise it uses the trapezoid rule in degrees
			// with the sign inverted: rates of 0.5 and 0.5 rad/s over 0.02 s give -(1.0 × 0.02 ×
			// 0.5 rad) = -0.573°.
			if (this.sampleIndex > 0) {
				this.turnDelta = -(Math.toDegrees((this.filteredRate + this.prevRate) * this.elapsed * 0.5D));
				this.headingOffset = (float) ((double) this.headingOffset + this.turnDelta);
				this.headingDeg = Math.toDegrees(Math.atan2(Math.sin(Math.toRadians((double) this.headingOffset + HeadingController.this.targetOffset)), Math.cos(Math.toRadians((double) this.headingOffset + HeadingController.this.targetOffset))));
			}

			// angularRate is in degrees per second and feeds smoothedRate in checkStable. On
			// sample 0 it uses whatever turnDelta already holds.
			this.angularRate = this.turnDelta / this.elapsed;
			this.prevRate = this.filteredRate;
			this.lastNs = this.nowNs;
		}

		/**
		 * Re-bases integration at an absolute heading: the value moves into targetOffset and
		 * headingOffset is zeroed, so later turnDeltas add from there. headingDeg takes the
		 * wrapped value, e.g. 270 becomes -90.
		 */
		void setHeadingDeg(double degrees) {
			HeadingController.this.targetOffset = degrees;
			this.headingOffset = 0.0F;
			this.headingDeg = Math.toDegrees(Math.atan2(Math.sin(Math.toRadians(degrees)), Math.cos(Math.toRadians(degrees))));
		}

		/**
		 * The arrays are copied, so later writes by the caller do not reach the filter, and each
		 * array needs at least three entries. The method counts the sample and derives unit
		 * gravity and field vectors. It also keeps an exponential average of field magnitude (0.9
		 * old, 0.1 new) and computes the compass heading yaw + declinationDeg + calibrationDeg,
		 * wrapped to ±180.
		 */
		void setSensors(float[] accelValues, float[] magValues, float[] gyroValues, float yaw) {
			this.accel = (float[]) accelValues.clone();
			this.mag = (float[]) magValues.clone();
			this.gyro = (float[]) gyroValues.clone();
			this.yawRad = yaw;
			++this.sampleIndex;
			this.accelMagnitude = Math.sqrt(Math.pow((double) this.accel[0], 2.0D) + Math.pow((double) this.accel[1], 2.0D) + Math.pow((double) this.accel[2], 2.0D));
			this.gravityDir = new float[3];
			this.gravityDir[0] = (float) (-((double) this.accel[0] / this.accelMagnitude));
			this.gravityDir[1] = (float) (-((double) this.accel[1] / this.accelMagnitude));
			this.gravityDir[2] = (float) (-((double) this.accel[2] / this.accelMagnitude));
			this.magnitude = (double) ((float) Math.sqrt(Math.pow((double) this.mag[0], 2.0D) + Math.pow((double) this.mag[1], 2.0D) + Math.pow((double) this.mag[2], 2.0D)));
			this.smoothedMagnitude = this.smoothedMagnitude * 0.9D + this.magnitude * 0.1D;
			this.magDir = new float[3];
			this.magDir[0] = (float) ((double) this.mag[0] / this.magnitude);
			this.magDir[1] = (float) ((double) this.mag[1] / this.magnitude);
			this.magDir[2] = (float) ((double) this.mag[2] / this.magnitude);
			this.yawDeg = (float) Math.toDegrees((double) this.yawRad);
			this.targetHeading = Math.atan2(Math.sin((double) (this.yawDeg + HeadingController.this.declinationDeg + HeadingController.this.calibrationDeg) * 3.141592653589793D / 180.0D), Math.cos((double) (this.yawDeg + HeadingController.this.declinationDeg + HeadingController.this.calibrationDeg) * 3.141592653589793D / 180.0D)) / 3.141592653589793D * 180.0D;
			this.stampNs = System.nanoTime();
		}

		/**
		 * Complementary filter: the gyro step turnDelta is added to rollingHeading, then 2% of the
		 * compass yaw is mixed in. The gyro thus drives short-term changes while the compass
		 * slowly corrects drift.
		 */
		void updateHeading() {
			if (this.sampleIndex == 0) {
				this.headingOffset = (float) ((double) this.yawDeg + HeadingController.this.declinationDeg + HeadingController.this.calibrationDeg);
				this.rollingHeading = (double) this.yawDeg;
				this.turnDelta = 0.0D;
			}

			this.smoothing = 0.02D;
			double wrapped;
			// Unwraps rollingHeading to within 180 of the yaw before mixing. Rolling 170 with yaw
			// -170 becomes -190; with turnDelta 0, -190 × 0.98 + -170 × 0.02 = -189.6, which the
			// final atan2 wraps to 170.4.
			if (this.rollingHeading - (double) this.yawDeg > 180.0D) {
				wrapped = this.rollingHeading - 360.0D;
				this.rollingHeading = wrapped;
			} else if (this.rollingHeading - (double) this.yawDeg < -180.0D) {
				wrapped = this.rollingHeading + 360.0D;
				this.rollingHeading = wrapped;
			}

			this.rollingHeading = (this.rollingHeading + this.turnDelta) * (1.0D - this.smoothing) + (double) this.yawDeg * this.smoothing;
			double sine;
			double angle;
			// Without a gyro, the compass heading alone is smoothed into smoothedBearing with
			// weight 0.08, unwrapped the same way.
			if (!HeadingController.this.locationManager.gyroEnabled) {
				if (HeadingController.this.smoothedBearing - this.targetHeading > 180.0D) {
					HeadingController.this.smoothedBearing -= 360.0D;
				} else if (HeadingController.this.smoothedBearing - this.targetHeading < -180.0D) {
					HeadingController.this.smoothedBearing += 360.0D;
				}

				HeadingController.this.smoothedBearing = HeadingController.this.smoothedBearing * 0.92D + this.targetHeading * 0.08D;
				sine = Math.sin(HeadingController.this.smoothedBearing * 3.141592653589793D / 180.0D);
				angle = HeadingController.this.smoothedBearing;
			} else {
				sine = Math.sin((this.rollingHeading + HeadingController.this.declinationDeg + HeadingController.this.calibrationDeg) * 3.141592653589793D / 180.0D);
				angle = this.rollingHeading + HeadingController.this.declinationDeg + HeadingController.this.calibrationDeg;
			}

			this.filteredHeading = Math.atan2(sine, Math.cos(angle * 3.141592653589793D / 180.0D)) / 3.141592653589793D * 180.0D;
		}

		/**
		 * Sets filteredHeading to the raw compass heading and moves smoothedHeading 10% of the way
		 * toward a target on each call. If a path match happened in the last 3 s and a snapHeading
		 * exists, the target becomes snapHeading with hysteresis: the lock engages within 25°
		 * (0.436 rad) and holds until 50° (0.873 rad).
		 */
		void smoothTarget() {
			this.filteredHeading = this.targetHeading;
			double target = this.targetHeading;
			if (System.currentTimeMillis() - HeadingController.this.locationManager.pathMatcher.lastMatchMs < 3000L && HeadingController.this.locationManager.snapHeading != Float.MAX_VALUE) {
				if (!this.locked && Math.cos((HeadingController.this.locationManager.headingController.filter.filteredHeading - (double) HeadingController.this.locationManager.snapHeading) * 3.141592653589793D / 180.0D) > Math.cos(0.4363323129985824D)) {
					this.locked = true;
					target = (double) HeadingController.this.locationManager.snapHeading;
				} else if (this.locked && Math.cos((HeadingController.this.locationManager.headingController.filter.filteredHeading - (double) HeadingController.this.locationManager.snapHeading) * 3.141592653589793D / 180.0D) > Math.cos(0.8726646259971648D)) {
					target = (double) HeadingController.this.locationManager.snapHeading;
				} else {
					this.locked = false;
				}
			}

			this.smoothing = 0.9D;
			double wrapped;
			// Unwrapping first keeps a step across ±180 from pulling the average the long way
			// round; the result is wrapped back to ±180 at the end.
			if (this.smoothedHeading - target > 180.0D) {
				wrapped = this.smoothedHeading - 360.0D;
				this.smoothedHeading = wrapped;
			} else if (this.smoothedHeading - target < -180.0D) {
				wrapped = this.smoothedHeading + 360.0D;
				this.smoothedHeading = wrapped;
			}

			this.smoothedHeading = target * (1.0D - this.smoothing) + this.smoothedHeading * this.smoothing;
			this.smoothedHeading = Math.atan2(Math.sin(this.smoothedHeading * 3.141592653589793D / 180.0D), Math.cos(this.smoothedHeading * 3.141592653589793D / 180.0D)) / 3.141592653589793D * 180.0D;
		}

		/**
		 * A true result blocks snapping in updateTargetBearing. The test runs at most once every 3
		 * s, and only a true result restarts that interval, so after a false result the test runs
		 * again on each later call.
		 */
		boolean checkStable() {
			if (HeadingController.this.locationManager.compassEnabled && HeadingController.this.locationManager.gyroEnabled) {
				this.stepSec = (double) (this.stampNs - this.prevStampNs) / 1.0E9D;
				// A yaw rate is taken only when both yaws share a sign, so a jump across 0 or ±180
				// is not read as a fast turn; otherwise the previous headingRate is kept.
				if (this.yawDeg * this.prevYaw > 0.0F) {
					this.headingRate = (double) (this.yawDeg - this.prevYaw) / this.stepSec;
				}

				// turnEstimate (compass rate / 13) and smoothedRate (gyro rate) are both
				// exponential averages. A difference between them larger than deltaThreshold
				// (2000) flags the heading.
				this.turnEstimate = 0.9D * this.turnEstimate + 0.1D * this.headingRate / 13.0D;
				this.smoothedRate = this.smoothedRate * 0.95D + this.angularRate * 0.05D;
				this.rateError = this.turnEstimate - this.smoothedRate;
				if (System.currentTimeMillis() - this.lastCheckMs > 3000L) {
					if (!(Math.abs(this.rateError) > this.deltaThreshold)) {
						if (this.isOutOfRange()) {
							this.stable = true;
							this.lastCheckMs = System.currentTimeMillis();
						} else {
							this.stable = false;
						}
					} else {
						this.stable = true;
						this.lastCheckMs = System.currentTimeMillis();
					}
				}

				this.prevYaw = this.yawDeg;
				this.prevStampNs = this.stampNs;
			} else if (HeadingController.this.locationManager.compassEnabled && !HeadingController.this.locationManager.gyroEnabled) {
				if (System.currentTimeMillis() - this.lastCheckMs > 3000L) {
					if (!(Math.abs(this.smoothedMagnitude - (double) HeadingController.magnitudeTarget) < (double) HeadingController.magnitudeTolerance) || !(Math.abs((double) this.declination + (double) HeadingController.deviationBias) < (double) HeadingController.deviationLimit)) {
						this.stable = true;
						this.lastCheckMs = System.currentTimeMillis();
					} else {
						this.stable = false;
					}
				}
			} else if (!HeadingController.this.locationManager.compassEnabled && !HeadingController.this.locationManager.gyroEnabled) {
				this.idle = true;
			}

			return this.stable;
		}

		/**
		 * A smoothed magnitude of 70 gives |70 - 35| = 35, not below 30, so the result is true.
		 * The constructor's magnitude of 35 and the default declination of -35 give false.
		 */
		boolean isOutOfRange() {
			return !(Math.abs(this.smoothedMagnitude - (double) HeadingController.magnitudeTarget) < (double) HeadingController.magnitudeTolerance) || !(Math.abs((double) this.declination + (double) HeadingController.deviationBias) < (double) HeadingController.deviationLimit);
		}
	}
}
