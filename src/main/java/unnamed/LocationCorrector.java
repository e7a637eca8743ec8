/*
 * Checks a network location fix against the positions stored for the current cell and Wi-Fi
 * records. Each stored position is decoded, scaled from millionths to degrees, converted when the
 * config requires it, and compared by distance with the fix. Any record farther away than the sum
 * of both accuracies is marked as an outlier in LocationCache and reported through LogBridge.
 * recordCell and recordWifi only hand their records to the same LocationCache singleton.
 */
package unnamed;

import com.amap.location.support.bean.location.AmapLocationNetwork;

import java.util.ArrayList;

public class LocationCorrector {
    public static AmapLocationNetwork convertCoordinates(LocationConfig config, AmapLocationNetwork location) {
        // A null location is returned as is. In mode 4, the result is a new object carrying only
        // the converted latitude and longitude; fields such as accuracy are not copied over. Every
        // other mode returns the input unchanged.
        if (location == null) {
            return location;
        }
        // Mode 4 needs a coordinate conversion; yields null when it fails
        if (config.mode == 4) {
            LocationConfig.CoordinateConverter converter = config.converter;
            if (converter != null) {
                double[] converted = converter.convert(new double[]{location.getLatitude(), location.getLongitude()});
                // The converter must return at least latitude and longitude, in that order. A
                // shorter or null array makes the method return null, and callers then skip the
                // comparison.
                if (converted != null && converted.length >= 2) {
                    AmapLocationNetwork res = new AmapLocationNetwork();
                    res.setLatitude(converted[0]);
                    res.setLongitude(converted[1]);
                    return res;
                }
            }
            return null;
        }
        return location;
    }

    public static void recordCell(CellRecord cell) {
        LocationCache.getInstance().recordCell(cell);
    }

    public static void correctLocation(LocationConfig config, CellRecord cell, WifiScan wifi, AmapLocationNetwork network, String provider) {
        // Nothing is checked unless a fix exists and reports isCorrect(). Past this point, cell
        // and wifi are dereferenced, so both must be non-null.
        if (network == null || !network.isCorrect()) {
            return;
        }
        // Only valid records scoring strictly above 60 are compared; a score of exactly 60 is
        // skipped.
        if (cell.valid && cell.score > 60) {
            try {
                // The decoded value is divided by one million. For example, a decoded 39904200
                // becomes 39.9042 degrees.
                double cellLongitude = HttpManager.coordinateCodec().decode(cell.encodedLongitude) / 1E06;
                double cellLatitude = HttpManager.coordinateCodec().decode(cell.encodedLatitude) / 1E06;
                AmapLocationNetwork cellLocation = new AmapLocationNetwork();
                cellLocation.setLongitude(cellLongitude);
                cellLocation.setLatitude(cellLatitude);
                cellLocation.setAccuracy(cell.accuracy);
                AmapLocationNetwork cellLocation2 = convertCoordinates(config, cellLocation);
                if (cellLocation2 != null) {
                    double distance = network.distanceTo(cellLocation2);
                    // The threshold is the sum of both accuracies. For example, a fix accuracy of
                    // 30 and a cell accuracy of 500 give 530, so a distance of 600 marks the cell
                    // as an outlier.
                    if (distance > network.getAccuracy() + cell.accuracy) {
                        LocationCache.getInstance().markCellOutlier(cell);
                        String networkInfo = LocationFormatter.format(network);
                        String cellInfo = cell.toString();
                        LogBridge.sendFrame(100038, ("cellCorrect: " + (provider + "," + networkInfo + "," + distance + "," + cellInfo)).getBytes());
                    }
                }
            } catch (Exception e) {
            }
        }
        // These are parallel lists: index i of distanceList is the distance for index i of
        // wifiDiffList.
        ArrayList<WifiRecord> wifiDiffList = new ArrayList<>();
        ArrayList<Double> distanceList = new ArrayList<>();
        for (WifiRecord wifiInfo : wifi.accessPoints.values()) {
            if (wifiInfo.valid && wifiInfo.score > 60) {
                try {
                    double wifiLongitude = HttpManager.coordinateCodec().decode(wifiInfo.encodedLongitude) / 1E06;
                    double wifiLatitude = HttpManager.coordinateCodec().decode(wifiInfo.encodedLatitude) / 1E06;
                    AmapLocationNetwork wifiLocation = new AmapLocationNetwork();
                    wifiLocation.setLongitude(wifiLongitude);
                    wifiLocation.setLatitude(wifiLatitude);
                    wifiLocation.setAccuracy(wifiInfo.accuracy);
                    AmapLocationNetwork wifiLocation2 = convertCoordinates(config, wifiLocation);
                    if (wifiLocation2 != null) {
                        double distance2 = network.distanceTo(wifiLocation2);
                        if (distance2 > network.getAccuracy() + wifiInfo.accuracy) {
                            LocationCache.getInstance().markWifiOutlier(wifiInfo);
                            distanceList.add(Double.valueOf(distance2));
                            wifiDiffList.add(wifiInfo);
                        }
                    }
                } catch (Exception e2) {
                }
            }
        }
        // All Wi-Fi outliers go into one frame, formatted as
        // provider,fix,[distance,record],[distance,record], with a trailing comma after the last
        // entry.
        if (wifiDiffList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            builder.append(provider);
            builder.append(",");
            builder.append(LocationFormatter.format(network));
            builder.append(",");
            for (int i = 0; i < wifiDiffList.size(); i++) {
                builder.append("[");
                builder.append(distanceList.get(i));
                builder.append(",");
                builder.append(wifiDiffList.get(i).toString());
                builder.append("],");
            }
            LogBridge.sendFrame(100038, ("wifiCorrect: " + builder.toString()).getBytes());
        }
    }

    public static void recordWifi(WifiScan wifi) {
        LocationCache.getInstance().recordWifi(wifi);
    }
}
