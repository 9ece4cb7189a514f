/*
 * Detects steps from accelerometer magnitude, turns step frequency into a stride value, and moves
 * the position tracker on a fixed 20 ms tick. Callers add samples through accumulate.
 * UpdateHandler then runs runUpdate, which averages those samples, feeds magnitude minus 9.8
 * through the FIR filter, and lets computeSpeed count threshold crossings. runUpdate then calls
 * matchTrack to find a nearby path and moves the position along it or freely. Nothing runs until
 * startUpdates is called, and after stopUpdates the next runUpdate returns without rescheduling.
 */
package com.fenrovia.engine;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.List;

class SpeedTracker {
	private final int bufferSize = 32;
	private double[] history;
	private int writeIndex;
	private double filtered;
	/**
	 * Step count: internal detection adds 0.5 per threshold crossing, external steps add 1.
	 */
	private float pulseCount;
	private boolean rising;
	/**
	 * Linear model from step rate to stride, applied in computeSpeed together with gain,
	 * scaleFactor and correction.
	 */
	private double rateScale;
	private double rateOffset;
	private double rateBias;
	double gain;
	double correction;
	private float rate;
	private float speed;
	/**
	 * Speed projected onto the matched path; set by matchTrack.
	 */
	private float lateralSpeed;
	private int lastCount;
	private long lastSampleTime;
	private long lastTime;
	private float distance;
	float trackAngle;
	float angleTolerance;
	private final float minDistance = 5.0F;
	float rawSpeed;
	long lastUpdate;
	/**
	 * Set when a new speed is computed or the counter is reset; runUpdate clears it through
	 * takeCount.
	 */
	private boolean hasNewValue;
	/**
	 * Crossing level for the filtered signal; half a step is counted at +threshold and half at
	 * -threshold.
	 */
	float threshold;
	float scaleFactor;
	int sampleCount;
	float sumX;
	float sumY;
	float sumZ;
	List<FingerprintEstimator> segments;
	boolean hasIntersection;
	boolean hasNearestSegment;
	private UpdateHandler updater;
	boolean onTrack;
	boolean paused;
	SAILSLocationManager locationManager;
	/**
	 * FIR taps; coefficients[0] weights the newest sample.
	 */
	final double[] coefficients;

	SpeedTracker(SAILSLocationManager manager) {
		this.coefficients = new double[]{0.003D, 0.278D, 0.556D, 0.828D, 1.083D, 1.308D, 1.492D, 1.621D, 1.682D, 1.664D, 1.56D, 1.371D, 1.102D, 0.77D, 0.394D, 0.001D, -0.382D, -0.728D, -1.018D, -1.236D, -1.378D, -1.445D, -1.445D, -1.392D, -1.3D, -1.183D, -1.053D, -0.918D, -0.78D, -0.638D, -0.489D, -0.326D};
		this.writeIndex = 0;
		this.filtered = 0.0D;
		this.pulseCount = 0.0F;
		this.hasNewValue = false;
		this.history = new double[32];
		this.rising = true;
		this.rateScale = 20.5D;
		this.rateOffset = -0.265487D;
		this.rateBias = -5.84071D;
		this.gain = 1.0D;
		this.correction = 0.0D;
		this.rate = 0.0F;
		this.speed = 0.0F;
		this.lateralSpeed = 0.0F;
		this.lastCount = 0;
		this.lastTime = System.nanoTime();
		this.distance = 0.0F;
		this.trackAngle = 0.0F;
		this.angleTolerance = 55.0F;
		this.rawSpeed = 0.0F;
		this.lastUpdate = System.currentTimeMillis();
		this.threshold = 10.0F;
		this.scaleFactor = 1.8F;
		this.sampleCount = 0;
		this.updater = new UpdateHandler(this);
		this.paused = false;
		this.locationManager = manager;
	}

	// 32-tap FIR filter over a ring buffer of samples.
	double filter(double sample) {
		// The ring index wraps before the write, so writeIndex is 32 after the 32nd sample and
		// slot 0 is reused on the next call. The loop walks backward from the new sample, wrapping
		// from 0 to 31, so coefficients[k] multiplies the sample written k calls earlier.
		int index = this.writeIndex;
		double sum = 0.0D;
		if (index == 32) {
			this.writeIndex = 0;
		}

		this.history[this.writeIndex] = sample;
		int readIndex = this.writeIndex;

		for (index = 0; index < 32; ++index) {
			sum += this.coefficients[index] * this.history[readIndex];
			--readIndex;
			if (readIndex == -1) {
				readIndex = 31;
			}
		}

		++this.writeIndex;
		this.filtered = sum;
		this.computeSpeed();
		return this.filtered;
	}

	/**
	 * A queued message stays in place, but its runUpdate sees enabled false and does not
	 * reschedule, which ends the loop.
	 */
	void stopUpdates() {
		this.updater.enabled = false;
	}

	void accumulate(float x, float y, float z) {
		this.sumX += x;
		this.sumY += y;
		this.sumZ += z;
		++this.sampleCount;
	}

	void startUpdates(int delayMs) {
		this.updater.enabled = true;
		this.updater.scheduleNext((long) delayMs);
	}

	void computeSpeed() {
		boolean stepped = false;
		// With external step detection, a step is exactly one pending pause() call, and the flag
		// is consumed here.
		if (this.locationManager.externalSteps) {
			stepped = this.paused;
			this.paused = false;
		} else {
			// Hysteresis: a rise above +10 counts only after a fall below -10 and vice versa, so
			// noise around 0 counts nothing. Each crossing is half a step.
			if (this.rising) {
				if (this.filtered > (double) this.threshold) {
					this.rising = false;
					stepped = true;
				}
			} else if (this.filtered < (double) (-this.threshold)) {
				this.rising = true;
				stepped = true;
			}
		}

		if (!stepped) {
			return;
		}

		if (this.locationManager.externalSteps) {
			this.pulseCount += 1.0F;
		} else {
			this.pulseCount = (float) ((double) this.pulseCount + 0.5D);
		}

		// Speed updates only when the whole count changes: 0.5 leaves lastCount at 0 and waits,
		// while 1.0 triggers. rate is steps per second from the nanosecond gap since the last
		// update; the first gap is measured from construction.
		if (this.pulseCount != 0.0F && (int) this.pulseCount != this.lastCount) {
			this.lastSampleTime = System.nanoTime();
			this.rate = (float) (1.0E9D / (double) ((float) (this.lastSampleTime - this.lastTime)));
			// With gain 1, scaleFactor 1.8, correction 0 and rate 2: 1.8 × (20.5 × 2 - 0.265) -
			// 5.841 ≈ 67.48, and rawSpeed is then 67.48 / 100 × 2 ≈ 1.35. Negative results clamp
			// to 0.
			this.speed = Math.max(0.0F, (float) (this.gain * ((double) this.scaleFactor * (this.rateScale * (double) this.rate + this.rateOffset) + this.rateBias + this.correction)));
			this.distance += this.speed;
			this.lastCount = (int) this.pulseCount;
			this.lastTime = this.lastSampleTime;
			this.hasNewValue = true;
			this.lastUpdate = System.currentTimeMillis();
			this.rawSpeed = this.speed / 100.0F * this.rate;
		}
	}

	void resetHistory() {
		for (int index = 0; index < 32; ++index) {
			this.history[index] = 0.0D;
		}

		this.writeIndex = 0;
	}

	float takeCount() {
		this.hasNewValue = false;
		return this.pulseCount;
	}

	/**
	 * Sets hasNewValue so the next tick consumes it; with a count of 0, runUpdate then makes no
	 * step.
	 */
	void resetCounter() {
		this.pulseCount = 0.0F;
		this.hasNewValue = true;
		this.rate = 0.0F;
		this.speed = 0.0F;
		this.lastCount = 0;
		this.distance = 0.0F;
	}

	double getFilteredValue() {
		return this.filtered;
	}

	float getRawSpeed() {
		return this.rawSpeed;
	}

	/**
	 * Each pass updates the position tracker, then reduces the samples accumulated since the last
	 * pass to the length of their mean vector: sums (0, 0, 98) over 10 samples give 9.8. With no
	 * new samples the last magnitude is reused.
	 */
	void runUpdate() {
		if (this.updater.enabled) {
			this.locationManager.positionTracker.update();
			this.locationManager.onStepTimer();
			++this.updater.tickCount;
			double magnitude;
			if (this.sampleCount == 0) {
				magnitude = this.updater.lastValue;
			} else {
				magnitude = Math.pow(Math.pow(this.sumX / this.sampleCount, 2.0D) + Math.pow(this.sumY / this.sampleCount, 2.0D) + Math.pow(this.sumZ / this.sampleCount, 2.0D), 0.5D);
				this.sumX = 0.0F;
				this.sumY = 0.0F;
				this.sumZ = 0.0F;
				this.sampleCount = 0;
				this.updater.lastValue = magnitude;
			}

			long delayNs;
			// Runs one 20 ms tick per pass, catching up while behind schedule.
			while (true) {
				if (this.locationManager.currentMap != null && this.locationManager.currentMap.isReady()) {
					// Subtracting 9.8 centres the signal on gravity so that step crossings are
					// measured at ±threshold.
					this.filter(magnitude - 9.8D);
					this.matchTrack();
					if (this.hasNewValue) {
						this.takeCount();
						// Each new whole step moves the position once. The move depends on
						// navigation state, mode 512 (which holds the position) and whether
						// heading sources apply; speed / 100 is passed as the step length.
						if (this.pulseCount != 0.0F) {
							if (this.locationManager.navigator.navigating) {
								if (this.locationManager.isModeEnabled(512)) {
									this.locationManager.positionTracker.holdPosition();
								} else if (this.locationManager.gyroEnabled && this.locationManager.compassEnabled) {
									// stepDetected lets HeadingController.update try snapping the
									// heading.
									this.locationManager.stepDetected = true;
									this.locationManager.positionTracker.step((float) (this.speed / 100.0D));
								} else {
									this.locationManager.positionTracker.stepWithoutHeading();
								}
							} else {
								this.locationManager.onStep();
								if (this.locationManager.isModeEnabled(512)) {
									this.locationManager.positionTracker.holdPosition();
								} else if (!this.locationManager.ignoreCompass && !this.locationManager.ignoreHeading) {
									if (!this.locationManager.compassEnabled) {
										this.locationManager.positionTracker.stepWithoutHeading();
									} else if (!this.onTrack) {
										this.locationManager.positionTracker.step((float) (this.speed / 100.0D));
									} else {
										// On a path, the step goes along it using the negated
										// projection from matchTrack.
										this.locationManager.positionTracker.stepAlongPath((float) (-this.lateralSpeed / 100.0D));
									}
								} else if (!this.onTrack) {
									this.locationManager.positionTracker.step((float) (this.speed / 100.0D));
								} else {
									this.locationManager.positionTracker.stepAlongPath((float) (-this.lateralSpeed / 100.0D));
								}
							}
						}
					}
				}

				// Time left until the slot of tick tickCount, each slot 20 ms after lastTickNs.
				// More than 3 ms ahead ends the pass; more than 1 s behind drops the backlog by
				// restarting the schedule from now. Otherwise the next tick runs at once with the
				// same magnitude. Tick 50 with 995 ms elapsed leaves 5 ms, so the pass ends and
				// the next one is posted 5 - 5 = 0 ms out.
				delayNs = this.updater.tickCount * 20000000L + this.updater.lastTickNs - System.nanoTime();
				if (delayNs > 3000000L) {
					break;
				}

				if (delayNs < -1000000000L) {
					this.updater.lastTickNs = System.nanoTime();
					this.updater.tickCount = 0L;
					break;
				}

				++this.updater.tickCount;
			}

			this.updater.scheduleNext(delayNs / 1000000L - 5L);
		}
	}

	boolean isUpdating() {
		return this.updater.enabled;
	}

	// Finds the nearest path within 5 m whose perpendicular foot lies on it and checks the heading against it.
	boolean matchTrack() {
		this.segments = null;
		this.onTrack = false;
		this.hasNearestSegment = false;
		this.hasIntersection = false;
		if (this.locationManager.currentMap != null && this.locationManager.currentMap.paths != null) {
			double bestDistance = 1000000.0D;
			for (List<FingerprintEstimator> path : this.locationManager.currentMap.paths) {
				if (path.size() < 1) {
					continue;
				}

				// Mode 32 or 128 keeps only paths whose first point has windowSize 1. Otherwise,
				// mode 2 or 8 keeps only paths with windowSize 0. With none of these modes, every
				// non-empty path is tried.
				if (!this.locationManager.isModeEnabled(32) && !this.locationManager.isModeEnabled(128)) {
					if ((this.locationManager.isModeEnabled(2) || this.locationManager.isModeEnabled(8)) && path.get(0).windowSize != 0) {
						continue;
					}
				} else if (path.get(0).windowSize != 1) {
					continue;
				}

				double startLat = path.get(0).latitude;
				double startLon = path.get(0).longitude;
				double endLat = path.get(path.size() - 1).latitude;
				double endLon = path.get(path.size() - 1).longitude;
				double slope;
				double normalSlope;
				// Each path is treated as the straight line from its first to its last point, with
				// latitude as the x axis and longitude as y. Equal latitudes give a vertical line,
				// marked by Double.MAX_VALUE as its slope.
				if (startLat == endLat) {
					slope = Double.MAX_VALUE;
					normalSlope = 0.0D;
				} else {
					slope = (endLon - startLon) / (endLat - startLat);
					if (slope == 0.0D) {
						normalSlope = Double.MAX_VALUE;
					} else {
						normalSlope = -1.0D / slope;
					}
				}

				double footLat = startLat;
				double footLon = startLon;
				boolean intersects;
				// startLimit and endLimit are the perpendiculars through the two end points,
				// evaluated at x(). A product of differences at most 0 puts the position between
				// them, so the foot lies on the segment; the foot is where the path meets the
				// normal through the position.
				if (slope != Double.MAX_VALUE && slope != 0.0D) {
					double pathIntercept = startLon - slope * startLat;
					double normalIntercept = this.locationManager.y() - this.locationManager.x() * normalSlope;
					double startLimit = this.locationManager.x() * normalSlope + (startLon - startLat * normalSlope);
					double endLimit = this.locationManager.x() * normalSlope + (endLon - endLat * normalSlope);
					if (!((this.locationManager.y() - startLimit) * (this.locationManager.y() - endLimit) <= 0.0D)) {
						footLat = Double.MAX_VALUE;
						footLon = Double.MAX_VALUE;
						intersects = false;
					} else {
						double denominator = slope - normalSlope;
						footLat = (normalIntercept - pathIntercept) / denominator;
						footLon = (slope * normalIntercept - normalSlope * pathIntercept) / denominator;
						intersects = true;
					}
				} else if (slope == 0.0D) {
					if (!((this.locationManager.x() - startLat) * (this.locationManager.x() - endLat) <= 0.0D)) {
						footLat = Double.MAX_VALUE;
						footLon = Double.MAX_VALUE;
						intersects = false;
					} else {
						footLat = this.locationManager.x();
						intersects = true;
					}
				} else if (slope != Double.MAX_VALUE || !((this.locationManager.y() - startLon) * (this.locationManager.y() - endLon) <= 0.0D)) {
					footLat = Double.MAX_VALUE;
					footLon = Double.MAX_VALUE;
					intersects = false;
				} else {
					footLon = this.locationManager.y();
					intersects = true;
				}

				if (intersects) {
					this.hasIntersection = true;
					double distanceToPath = this.locationManager.distance(this.locationManager.x(), this.locationManager.y(), footLat, footLon);
					if (distanceToPath <= 5.0D && distanceToPath < bestDistance) {
						this.segments = path;
						this.hasNearestSegment = true;
						bestDistance = distanceToPath;
					}
				}
			}

			// For the nearest path, lateralSpeed is speed times the dot product of the heading
			// unit vector (cos(90 - h), sin(90 - h)) with the unit vector from the last point to
			// the first. A path from latitude 0 to 10 with heading 90 gives -speed, which
			// runUpdate negates to move forward along the path.
			if (this.hasNearestSegment) {
				double startLat = this.segments.get(0).latitude;
				double startLon = this.segments.get(0).longitude;
				double endLat = this.segments.get(this.segments.size() - 1).latitude;
				double endLon = this.segments.get(this.segments.size() - 1).longitude;
				double deltaLat = startLat - endLat;
				double deltaLatSquared = Math.pow(deltaLat, 2.0D);
				double deltaLon = startLon - endLon;
				double length = Math.sqrt(deltaLatSquared + Math.pow(deltaLon, 2.0D));
				this.lateralSpeed = (float) (this.speed * Math.cos((90.0F - this.locationManager.getHeading()) / 180.0F * 3.141592653589793D) * (deltaLat / length)
						+ this.speed * Math.sin((90.0F - this.locationManager.getHeading()) / 180.0F * 3.141592653589793D) * (deltaLon / length));
				this.trackAngle = (float) SAILSLocationManager.bearing(startLat, startLon, endLat, endLon);
				this.locationManager.setPathHeading(this.trackAngle);
				// |sin| is the same for a heading and its reverse, so walking either way within
				// 55° of the path counts: headings 100 and 260 on track 90 both give |sin| ≈ 0.17
				// < 0.82.
				if (Math.abs(Math.sin((double) (this.locationManager.getHeading() - this.trackAngle) * 3.141592653589793D / 180.0D))
						< Math.sin((double) this.angleTolerance * 3.141592653589793D / 180.0D)) {
					this.onTrack = true;
				}
			}

			return this.onTrack;
		}

		return this.onTrack;
	}

	/**
	 * When externalSteps is set, marks one step for the next computeSpeed.
	 */
	void pause() {
		this.paused = true;
	}

	/**
	 * Calls back into runUpdate; the tracker is held weakly so that pending messages do not keep
	 * it alive.
	 */
	static class UpdateHandler extends Handler {
		boolean enabled = false;
		int intervalMs = 100;
		long tickCount = 0L;
		long lastTickNs = System.nanoTime();
		double lastValue = 0.0D;
		private WeakReference<SpeedTracker> owner;

		UpdateHandler(SpeedTracker tracker) {
			this.owner = new WeakReference<>(tracker);
		}

		/**
		 * Removing pending what-0 messages first keeps at most one pass queued.
		 */
		void scheduleNext(long delayMs) {
			this.removeMessages(0);
			this.sendMessageDelayed(this.obtainMessage(0), delayMs);
		}

		@Override
		public void handleMessage(Message message) {
			// Once the tracker is collected, the handler stops rescheduling itself.
			if (this.owner.get() == null) {
				return;
			}

			// Reads the reference again, since it can be cleared after the first check.
			if (this.owner.get() != null) {
				this.owner.get().runUpdate();
			}

		}
	}
}
