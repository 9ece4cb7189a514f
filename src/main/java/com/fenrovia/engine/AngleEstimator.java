/*
 * Tracks the received power of each antenna element of one access point and fits that profile
 * against a 41-row, 7-column table of relative element responses to estimate a sweep angle and a
 * fit accuracy. The first instance fills the shared static peak-row and weight tables, which
 * estimateTheta reads. addSample smooths each element's power over time and adds its linear value
 * to totalPower; once count reaches the element count the instance is complete. estimateTheta
 * works from the smoothed powers, averagePower turns the linear sum into a dB mean, and reset
 * clears the counters for the next round.
 */
package com.fenrovia.engine;

import java.text.DecimalFormat;

class AngleEstimator
{
	static int[] sectorIndex = new int[4];
	/**
	 * For each element column, the last table row whose value is exactly 0, i.e. where that
	 * element is strongest; column 0 is 0 at row 6, so peakIndex[0] = 6.
	 */
	static int[] peakIndex = new int[7];
	static boolean tablesReady = false;
	static boolean tablesReady2 = false;
	String name = new String();
	boolean complete = false;
	double theta, phi;
	double accuracy = 0;
	boolean fresh = true, stale = false, valid = false;
	AccessPoint ap;
	/**
	 * Smoothed power per element in dBm, sized to the access point's element count.
	 */
	double[] elementPower;
	// time correlated to element power
	private long[] elementTime;
	/**
	 * Accepted samples since the last reset; repeated samples for one element count too, so
	 * complete can be reached before every element has reported.
	 */
	byte count;
	double sweepAngle;
	/**
	 * totalPower holds a linear milliwatt sum while sampling and a dB mean after averagePower.
	 */
	double totalPower, lastPower;
	double lastRssi;
	double minPower, maxPower;
	static final double[][] patternTable =
	{
	{ -2.880376544, -10.3886507, -15.22088029, -20.30708564, -21.45859512,
			-18.58081562, -13.69454574 },
	{ -2.130754207, -8.941970021, -15.52147921, -19.15329748, -21.54123424,
			-18.51524881, -14.94109379 },
	{ -1.495070324, -7.563470308, -16.4543678, -18.44692602, -22.07354013,
			-18.69404038, -16.85706893 },
	{ -0.936430506, -6.32547211, -18.93890915, -17.77718041, -21.57748386,
			-18.84800121, -19.75583687 },
	{ -0.466630233, -5.064240865, -22.44038045, -17.59175116, -18.61844175,
			-18.63931636, -23.84561162 },
	{ -0.15515676, -3.915531561, -20.41936448, -17.94678575, -16.04793711,
			-18.50319171, -23.0276764 },
	{ 0, -2.880489586, -16.60433695, -18.61533592, -13.78607121, -18.46034242,
			-20.82536996 },
	{ -0.064486306, -1.928116884, -12.56852166, -19.02692175, -12.1492033,
			-18.47653503, -17.92814049 },
	{ -0.3820536, -1.157862664, -9.315263771, -17.5430745, -10.80033723,
			-18.41642709, -15.5781263 },
	{ -1.102542709, -0.557514111, -6.686915781, -14.63852513, -10.0217022,
			-18.28978414, -14.04225322 },
	{ -2.288543151, -0.204609544, -4.649579731, -11.71198731, -9.627560335,
			-18.5070378, -13.27965452 },
	{ -4.00920413, 0, -2.966685562, -9.000051114, -9.959588704,
			-18.93352945, -13.27862576 },
	{ -6.595763705, -0.028310982, -1.697361757, -6.693318389, -10.95781613,
			-19.61291174, -14.34319653 },
	{ -10.53889273, -0.264574354, -0.785601686, -4.773662151, -13.28713683,
			-20.57592921, -16.7709553 },
	{ -17.04312083, -0.764808864, -0.216587337, -3.237994829, -18.2396622,
			-22.54638552, -22.4047857 },
	{ -22.22022133, -1.504768749, 0, -1.969546617, -23.80205491,
			-25.20402924, -20.97181294 },
	{ -14.67802683, -2.561299712, -0.152098667, -1.067236922, -15.31159073,
			-28.63806359, -16.21955506 },
	{ -11.19828397, -3.971895317, -0.735040351, -0.447800342, -9.708383026,
			-25.79419975, -12.36187627 },
	{ -9.67282711, -5.80560064, -1.772712562, -0.088323068, -6.258887652,
			-19.53219193, -9.726444213 },
	{ -9.382092464, -8.004821998, -3.303552084, 0, -3.912021459,
			-15.11050565, -8.239823114 },
	{ -10.37406768, -10.6542236, -5.499085578, -0.133403488, -2.242195807,
			-11.50144297, -7.663895897 },
	{ -12.57231195, -13.66673136, -8.587511556, -0.471323068, -1.061255903,
			-8.723957612, -8.008382218 },
	{ -17.26692221, -16.90409763, -13.39176576, -1.051182334, -0.345681115,
			-6.372664443, -9.386136065 },
	{ -24.09968962, -19.93729742, -21.16658488, -1.853426964, 0,
			-4.461533342, -12.5435017 },
	{ -18.02955905, -21.64323496, -21.66140729, -2.920778656, -0.003637021,
			-2.977639869, -19.66363417 },
	{ -12.95294214, -21.82522176, -16.23505376, -4.1892049, -0.360901427,
			-1.837833506, -17.62285726 },
	{ -10.23025414, -21.34727341, -13.9012353, -5.736739898, -1.065529877,
			-1.002083144, -10.68277734 },
	{ -8.726104929, -20.44816233, -13.01304335, -7.477141726, -2.100439035,
			-0.439185546, -6.557913513 },
	{ -8.180031357, -19.36936488, -13.32540811, -9.448274817, -3.460797997,
			-0.134927624, -3.940389176 },
	{ -8.401797603, -18.72868233, -14.37296288, -11.52810282, -5.221652895,
			0, -2.213030378 },
	{ -9.27473975, -18.15506601, -16.40667678, -13.70046761, -7.299349274,
			-0.069582681, -1.096228214 },
	{ -10.83989025, -18.27538042, -19.33235186, -15.66267787, -9.995988409,
			-0.329471383, -0.405211546 },
	{ -13.21397584, -18.40937826, -22.50023315, -17.64357521, -13.15642041,
			-0.751605682, -0.067143584 },
	{ -16.08565881, -19.2666751, -25.07235418, -19.03285778, -17.48517759,
			-1.371661617, 0 },
	{ -16.94469993, -20.47915094, -23.08238384, -20.53036779, -23.33951421,
			-2.083233838, -0.178027294 },
	{ -15.50947532, -22.00212326, -19.56547758, -21.91150389, -25.59416777,
			-2.964908209, -0.588743288 },
	{ -13.18870651, -23.82630033, -17.34858855, -22.57584495, -21.86272001,
			-3.964187043, -1.117288228 },
	{ -11.08886077, -24.93670645, -15.98449067, -23.48733076, -19.37125924,
			-5.089097341, -1.810260171 },
	{ -9.387007082, -24.36279738, -15.22221481, -24.59505455, -17.98221216,
			-6.37162484, -2.611594906 },
	{ -8.215550565, -22.62103401, -14.81604177, -25.15239716, -17.17432852,
			-7.730041116, -3.61402908 },
	{ -7.46670587, -20.40546122, -14.80867698, -26.31375858, -16.81751761,
			-9.259667346, -4.672135387 }, };
	/**
	 * Per row, the share of the row's total linear power that falls in the peak column and its
	 * immediate neighbours; estimateTheta compares the measured share against it to score
	 * accuracy.
	 */
	private static double[] weights = new double[patternTable.length];
	AngleEstimator(final AccessPoint ap)
	{
		// Only the first constructed instance fills the static peakIndex and weights arrays; later
		// instances reuse them.
		if (!tablesReady2)
		{
			initPeaks();
			tablesReady2 = true;
			initWeights();
		}
		this.ap = ap;
		elementPower = new double[this.ap.elementCount];
		elementTime = new long[this.ap.elementCount];
		// Starting every element at -100 dBm with the current time means an early first sample is
		// blended with that floor: a -40 dBm sample 1 s after construction gives -70 dBm.
		for (int i = 0; i < this.ap.elementCount; i++)
		{
			elementPower[i] = -100.0;
			elementTime[i] = System.currentTimeMillis();
		}
		count = 0;
	}
	/**
	 * Exactly 0 prints a placeholder, which is what averagePower leaves when no samples were
	 * taken; other values keep at most one decimal, e.g. -47.26 gives -47.3 dBm.
	 */
	static String formatDbm(double power)
	{
		final DecimalFormat format = new DecimalFormat("#.#");
		if (power == 0)
			return "-XX.X dBm";
		return format.format(power) + " dBm";
	}
	/**
	 * Integer variant of the same placeholder rule, with no decimals.
	 */
	static String formatDbm(int power)
	{
		if (power == 0)
			return "-XX dBm";
		return Integer.toString(power) + " dBm";
	}
	/**
	 * Computes weights[i] as the linear power of the peak column plus its neighbours divided by
	 * all seven columns of row i; an end column adds only its one inner neighbour. Row 6 peaks at
	 * column 0 (0 dB), so its numerator is 1 + 10^(-0.288), about 1.515.
	 */
	void initWeights()
	{
		double num, den, max;
		int i, j, peak;
		for (i = 0; i < patternTable.length; i++)
		{
			den = 0;
			max = -Double.MAX_VALUE;
			peak = 0;
			for (j = 0; j < 7; j++)
			{
				den += Math.pow(10, (patternTable[i][j]) / 10);
				// Using >= makes ties resolve to the higher column.
				if (patternTable[i][j] >= max)
				{
					max = patternTable[i][j];
					peak = j;
				}
			}
			if (peak == 0)
				num =
						Math.pow(10, (patternTable[i][peak]) / 10)
								+ Math.pow(10, (patternTable[i][peak + 1]) / 10);
			else if (peak == 6)
				num =
						Math.pow(10, (patternTable[i][peak]) / 10)
								+ Math.pow(10, (patternTable[i][peak - 1]) / 10);
			else
				num =
						Math.pow(10, (patternTable[i][peak - 1]) / 10)
								+ Math.pow(10, (patternTable[i][peak]) / 10)
								+ Math.pow(10, (patternTable[i][peak + 1]) / 10);
			weights[i] = num / den;
		}
	}
	/**
	 * Takes a 1-based element number as text of at most two characters and a power in dBm;
	 * non-numeric, zero, negative or out-of-range numbers return false without changing state,
	 * e.g. "-1" becomes -2 and is rejected.
	 */
	boolean addSample(double power, String index)
	{
		int i;
		if (index.length() > 2)
			return false;
		try
		{
			i = Integer.valueOf(index).intValue() - 1;
			if (i < 0)
				return false;
		} catch (final java.lang.NumberFormatException e)
		{
			return false;
		}
		if (i >= this.ap.elementCount)
			return false;
		final long now = System.currentTimeMillis();
		final long age = now - elementTime[i];
		// The blend weight grows with the time since this element's last update and caps at 1
		// after 2000 ms: a sample 500 ms after the previous one gives alpha 0.25, so the result is
		// 0.75 old + 0.25 new.
		double alpha = (double) age / 2000.0;
		if (alpha > 1)
			alpha = 1;
		this.elementPower[i] =
				(1.0 - alpha) * this.elementPower[i] + alpha * power;
		this.elementTime[i] = now;
		// Adds the smoothed value, not the raw sample, converted from dB to linear power so
		// averagePower can average it.
		this.totalPower += Math.pow(10, elementPower[i] / 10);
		this.count += 1;
		if (this.count == this.ap.elementCount)
		{
			this.complete = true;
		}
		return true;
	}
	String getMac()
	{
		return ap.mac;
	}
	/**
	 * Leaves elementPower and its timestamps untouched, so smoothing carries over into the next
	 * round.
	 */
	void reset()
	{
		this.count = 0;
		this.totalPower = 0;
		this.accuracy = 0;
		this.fresh = false;
		this.stale = false;
		this.complete = false;
	}
	/**
	 * Scans every row for each column and keeps the last row whose value is exactly 0; a column
	 * with no 0 keeps its previous entry, 0 on first run.
	 */
	void initPeaks()
	{
		int i, j;
		for (i = 0; i < 7; i++)
			for (j = 0; j < patternTable.length; j++)
			{
				if (patternTable[j][i] == 0)
					peakIndex[i] = j;
			}
	}
	/**
	 * Tab-separated line of MAC, total power, each element's power, theta and phi, ending with a
	 * trailing tab.
	 */
	String toRecord()
	{
		String s = new String();
		s += ap.mac + '\t';
		s += formatDbm(totalPower) + '\t';
		for (int i = 0; i < ap.elementCount; i++)
			s += formatDbm(elementPower[i]) + '\t';
		s += Double.toString(theta) + '\t';
		s += Double.toString(phi) + '\t';
		return s;
	}
	void averagePower()
	{
		// Mean of the linear sum converted to dB and floored to 0.1 dB: two -50 dBm samples give
		// 2e-5 / 2 = 1e-5, log10 -5, so -50.0; with no samples it stays 0.
		totalPower =
				count == 0 ? 0 : (Math.floor(10 * 10 * Math.log10(totalPower
						/ (double) count))) / 10;
	}
	// Matches the element powers against the pattern table to estimate the
	// sweep angle; returns the fit accuracy in percent
	double estimateTheta()
	{
		int i, side = 0, peak = 0, index = 0;
		double max, num = 0, den, ref = 0;
		// The peak search covers only the first count elements, bounded by the array length,
		// starting from element 0; den is their total linear power.
		max = elementPower[0];
		den = Math.pow(10, elementPower[0] / 10);
		if (!complete)
			sweepAngle = Double.NaN;
		for (i = 0; i < count - 1 && i < elementPower.length - 1; i++)
		{
			den += Math.pow(10, elementPower[i + 1] / 10);
			if (elementPower[i + 1] > max)
			{
				max = elementPower[i + 1];
				peak = i + 1;
			}
		}
		// Edge element 0 can only pair with element 1, so rows are searched from 0 up to the row
		// where element 1 peaks.
		if (peak == 0)
		{
			side = peak + 1;
			// ref is the measured dB gap between the peak and side elements, matched against the
			// same gap in each table row.
			ref = max - elementPower[side];
			index = 0;
			for (i = 0; i < peakIndex[side]; i++)
			{
				// index moves to i+1 whenever the next row's error is no larger, so it ends on the
				// last row in range that did not get worse than its predecessor.
				if (algo_cal(ref, peak, side, i + 1) <= algo_cal(ref, peak, side, i))
				{
					index = i + 1;
				}
			}
			num =
					Math.pow(10, elementPower[peak] / 10)
							+ Math.pow(10, elementPower[side] / 10);
			// Accuracy is 100 times one minus the relative gap between the measured peak-region
			// share num/den and the row's expected share; a measured 0.9 against a weight of 1.0
			// gives 90.
			accuracy =
					(1.0 - Math.abs((num / den - weights[index])
							/ weights[index])) * 100;
		} else if (peak == 6)
		{
			// Edge element 6 pairs with element 5; the search starts at element 6's peak row and
			// scans from element 5's peak row to the last row.
			side = peak - 1;
			ref = max - elementPower[side];
			index = peakIndex[peak];
			for (i = peakIndex[side]; i < patternTable.length - 1; i++)
			{
				if (algo_cal(ref, peak, side, i + 1) <= algo_cal(ref, peak, side, i))
				{
					index = i + 1;
				}
			}
			num =
					Math.pow(10, elementPower[side] / 10)
							+ Math.pow(10, elementPower[peak] / 10);
			accuracy =
					(1.0 - Math.abs((num / den - weights[index])
							/ weights[index])) * 100;
		} else if (elementPower[peak + 1] >= elementPower[peak - 1])
		{
			// An interior peak pairs with its stronger neighbour, ties going to the higher one,
			// and searches the rows between the two elements' peak rows.
			side = peak + 1;
			ref = max - elementPower[side];
			index = peakIndex[peak];
			for (i = peakIndex[peak]; i < peakIndex[side]; i++)
			{
				if (algo_cal(ref, peak, side, i + 1) <= algo_cal(ref, peak, side, i))
				{
					index = i + 1;
				}
			}
			num =
					Math.pow(10, elementPower[peak - 1] / 10)
							+ Math.pow(10, elementPower[peak] / 10)
							+ Math.pow(10, elementPower[peak + 1] / 10);
			accuracy =
					(1.0 - Math.abs((num / den - weights[index])
							/ weights[index])) * 100;
		} else if (elementPower[peak - 1] >= elementPower[peak + 1])
		{
			// Here the lower neighbour is stronger, so the search runs from that neighbour's peak
			// row up to the peak's.
			side = peak - 1;
			ref = max - elementPower[side];
			index = peakIndex[side];
			for (i = peakIndex[side]; i < peakIndex[peak]; i++)
			{
				if (algo_cal(ref, peak, side, i + 1) <= algo_cal(ref, peak, side, i))
				{
					index = i + 1;
				}
			}
			num =
					Math.pow(10, elementPower[peak - 1] / 10)
							+ Math.pow(10, elementPower[peak] / 10)
							+ Math.pow(10, elementPower[peak + 1] / 10);
			accuracy =
					(1.0 - Math.abs((num / den - weights[index])
							/ weights[index])) * 100;
		} else
		{
			index = 0;
		}
		// estimation
		if (index == 0 || index == patternTable.length - 1)
		{
			// End rows have no neighbour on one side, so they map straight to index * 3 without
			// interpolation: row 0 ends at -60 and row 40 at 60 after the offset below.
			sweepAngle = index * 3 * 1000;
		} else if ((ref - (patternTable[index][peak] - patternTable[index][side]))
				* (ref - (patternTable[index + 1][peak] - patternTable[index + 1][side])) <= 0)
		{
			// ref lies between the gaps of rows index and index+1, so it is interpolated within
			// that 3-unit step: with index 10, gaps 2 and 4 and ref 3, the result is 30 + 3/2 * 1
			// = 31.5, or -28.5 after the offset.
			sweepAngle =
					index
							* 3
							+ 3
							/ ((patternTable[index + 1][peak] - patternTable[index + 1][side]) - (patternTable[index][peak] - patternTable[index][side]))
							* (ref - (patternTable[index][peak] - patternTable[index][side]));
			sweepAngle *= 1000;
			// Scaling by 1000 and casting truncates toward zero at 0.001 resolution before the
			// value is scaled back.
			sweepAngle = (int) sweepAngle;
		} else if ((ref - (patternTable[index][peak] - patternTable[index][side]))
				* (ref - (patternTable[index - 1][peak] - patternTable[index - 1][side])) <= 0)
		{
			// Otherwise ref is bracketed by rows index-1 and index, so the step is interpolated
			// downward from index * 3.
			sweepAngle =
					index
							* 3
							- 3
							/ ((patternTable[index][peak] - patternTable[index][side]) - (patternTable[index - 1][peak] - patternTable[index - 1][side]))
							* ((patternTable[index][peak] - patternTable[index][side]) - ref);
			sweepAngle *= 1000;
			sweepAngle = (int) sweepAngle;
		} else
			sweepAngle = index * 3 * 1000;
		sweepAngle /= 1000;
		// Shifts rows 0 to 40, i.e. 0 to 120, onto -60 to 60.
		sweepAngle -= 60;
		// Marks complete even when fewer samples than elements were used.
		complete = true;
		// Truncates accuracy toward zero to two decimals, e.g. 87.659 becomes 87.65.
		return ((int) (accuracy * 100)) / 100.0;
	}
	@Override
	public String toString()
	{
		String s = new String();
		// Elements are labelled with two-digit 1-based numbers, E01, E02 and so on.
		DecimalFormat df = new DecimalFormat("00");
		s += "MAC: " + ap.mac + "\n";
		s += "Power: " + formatDbm(totalPower) + "\n";
		for (int i = 0; i < ap.elementCount; i++)
			s +=
					"E" + df.format(i + 1) + ": "
							+ formatDbm(elementPower[i]) + "\n";
		s += "Theta: " + Double.toString(theta) + " deg\n";
		s += "Phi: " + Double.toString(phi) + " deg\n";
		return s;
	}
	
	// distance between the measured power difference and the table's
	// difference between the peak and side elements at the given row
	private double algo_cal(double ref, int peak, int side, int row)
	{
		double err;
		err = patternTable[row][peak] - patternTable[row][side] - ref;
		err = Math.abs(err);
		return err;
	}
}
