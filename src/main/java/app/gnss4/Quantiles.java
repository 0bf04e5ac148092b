/*
 * Summarizes a value-to-count histogram as the list [total count, max key, min key, weighted mean,
 * 25th, 50th, 75th percentile]. The fractions come from a fixed string, and mode "e" selects the
 * exact branch. That branch walks keys in ascending order, accumulating counts, and gives each
 * fraction the first key whose cumulative count reaches fraction times total.
 */
package app.gnss4;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Quantile computation utility.
 */
public final class Quantiles {
    public static List computeQuantiles(TreeMap<Double, Long> treeMap) {
        String qStr = "0.25,0.5,0.75";
        String mode = "e";
        String[] qArray = qStr.split(",");
        Double[] fractions = new Double[qArray.length];
        int cnt = 0;
        for (String q : qArray) {
            fractions[cnt++] = Double.parseDouble(q);
        }
        boolean exact = false;
        if (mode.toLowerCase().equals("exact") || mode.toLowerCase().equals("e")) {
            exact = true;
        }
        // An empty map makes lastKey throw NoSuchElementException, so callers check their counts
        // first.
        Double rangeMax = treeMap.lastKey() * 1.0;
        Double rangeMin = treeMap.firstKey() * 1.0;
        // Total sample count
        Long tot = 0L;
        for (Map.Entry<Double, Long> entry : treeMap.entrySet()) {
            Long freq = entry.getValue();
            tot += freq;
        }

        Double[] quantiles;
        if (exact) {
            // Exact quantile from raw counts
            quantiles = new Double[fractions.length + 1];
            for (int i = 0; i < fractions.length; i++) {
                quantiles[i] = Double.NaN;
            }
            Double avg = 0.0;
            tot = 0L;
            for (Map.Entry<Double, Long> entry : treeMap.entrySet()) {
                Long l = entry.getValue();
                tot += l;
            }
            int sum = 0;
            int ndx = 0;
            for (Map.Entry<Double, Long> entry : treeMap.entrySet()) {
                Double key = entry.getKey();
                Long freq2 = entry.getValue();
                sum += freq2;
                avg += freq2 * 1.0 / tot * key;
                // The while loop lets one key satisfy several fractions. For counts {1:1, 2:2,
                // 5:1} with a total of 4, key 2 reaches sum 3 and becomes both q25 and q50, and
                // key 5 becomes q75.
                while (ndx < fractions.length && sum >= fractions[ndx] * tot) {
                    quantiles[ndx] = key;
                    ndx++;
                }
                // Updated after every key; once the loop ends it holds the full weighted mean, 2.5
                // in the example above.
                quantiles[fractions.length] = avg;
            }
        } else {
            // Smoothed quantile interpolation
            quantiles = new Double[fractions.length + 1];
            for (int i = 0; i < fractions.length; i++) {
                quantiles[i] = Double.NaN;
            }
            Double avg = 0.0;
            tot = 0L;
            for (Map.Entry<Double, Long> entry : treeMap.entrySet()) {
                Long l = entry.getValue();
                tot += l;
            }
            Double lastKey = treeMap.firstKey();
            Long sum = 0L;
            int ndx = 0;
            for (Map.Entry<Double, Long> entry : treeMap.entrySet()) {
                Double key = entry.getKey();
                Long freq2 = entry.getValue();
                sum += freq2;
                avg += freq2 * 1.0 / tot * key;
                while (ndx < fractions.length && sum >= fractions[ndx] * tot + 0.5) {
                    Double r = sum - 0.5 - fractions[ndx] * tot;
                    if (key.equals(lastKey)) {
                        quantiles[ndx] = key;
                    } else {
                        quantiles[ndx] = key - r / freq2 * (key - lastKey);
                    }
                    ndx++;
                }
                lastKey = key;
            }
            while (ndx < fractions.length) {
                quantiles[ndx] = treeMap.lastKey() * 1.0;
                ndx++;
            }
            quantiles[fractions.length] = avg;
        }
        // Build result list: [tot, rangeMax, rangeMin, mean, q25, q50, q75, ...]
        Double avg = quantiles[fractions.length];
        // Order matters: FeatureExtractor reads indices 1, 3, 4, 5 and 6 by position.
        ArrayList<Double> resList = new ArrayList<>();
        resList.add(tot * 1.0);
        resList.add(rangeMax);
        resList.add(rangeMin);
        resList.add(avg);
        for (int i=0; i < fractions.length; i++) {
            resList.add(quantiles[i]);
        }
        return resList;
    }
}
