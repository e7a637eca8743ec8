/*
 * Converts a transfer route message into TranshipData made of map overlays: a polyline of the
 * message's points, a text label and a marker at the first valid point, and an end marker at the
 * last one. Points are filtered first, and no overlay is attached unless at least one point
 * survives. A null message gives null. Otherwise the result always carries the destination route
 * MD5, or null when the message has none.
 */
package com.baidu.navisdk.impl.common.destrec;

import com.baidu.entity.pb.IdssPoint;
import com.baidu.entity.pb.TranshipInfo;
import com.baidu.navisdk.api.common.data.GeoPoint;
import com.baidu.navisdk.api.common.data.OverlayData;
import com.baidu.navisdk.api.common.data.destrec.TranshipData;
import com.google.protobuf.micro.ByteStringMicro;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class TranshipInfoConverter {
    public static final TranshipInfoConverter INSTANCE;

    public final TranshipData convert(TranshipInfo info) {
        TranshipData result = null;
        if (info != null) {
            TranshipData transhipData = new TranshipData();
            ByteStringMicro destRouteMd5 = info.getDestRouteMd5();
            transhipData.setDestRouteMd5(destRouteMd5 != null ? destRouteMd5.toStringUtf8() : null);
            OverlayData lineData = new OverlayData();
            lineData.setPatternId(info.getLinePatternid());
            List<IdssPoint> pointsList = info.getPointsList();
            if (pointsList != null) {
                Iterator<IdssPoint> iterator = pointsList.iterator();
                while (iterator.hasNext()) {
                    IdssPoint point = iterator.next();
                    if (point != null) {
                        // Casting a double to int saturates, so any coordinate at or below
                        // Integer.MIN_VALUE counts as unset, not only that exact value.
                        GeoPoint geoPoint = new GeoPoint(point.getX(), point.getY(), point.getZ());
                        // Points at the origin or with unset (MIN_VALUE) coordinates are skipped
                        boolean invalid = (geoPoint.getX() == 0.0d && geoPoint.getY() == 0.0d)
                                || ((int) geoPoint.getX()) == Integer.MIN_VALUE
                                || ((int) geoPoint.getY()) == Integer.MIN_VALUE;
                        if (!invalid) {
                            lineData.addPoint(geoPoint);
                        }
                    }
                }
            }
            List<GeoPoint> points = lineData.getPoints();
            // With no valid points the result keeps only the MD5, and the line, text, end and
            // marker overlays stay unset. Example: points (0,0), (10,20) and (30,40) drop the
            // first, so (10,20) becomes the target and (30,40) the end point.
            if (!points.isEmpty()) {
                transhipData.setLineData(lineData);
                transhipData.setNeedClear(info.getNeedClear());
                GeoPoint targetPoint = (GeoPoint) lineData.getPoints().get(0);
                OverlayData bibleTextData = new OverlayData();
                bibleTextData.setPatternId(info.getBibleTextPatternid());
                int bibleTextCount = info.getBibleTextCount();
                // The text overlay always gets its pattern id, but it gets texts and an anchor
                // point only when the message has at least one text.
                if (bibleTextCount > 0) {
                    String[] texts = new String[bibleTextCount];
                    for (int i = 0; i < bibleTextCount; i++) {
                        ByteStringMicro bibleText = info.getBibleText(i);
                        if (bibleText == null) {
                            // Missing entries become empty strings, so the array keeps one slot
                            // per text index.
                            texts[i] = "";
                        } else {
                            texts[i] = bibleText.toStringUtf8();
                        }
                    }
                    bibleTextData.setTexts(Arrays.copyOf(texts, bibleTextCount));
                    bibleTextData.addPoint(targetPoint);
                }
                transhipData.setBibleTextData(bibleTextData);
                OverlayData endData = new OverlayData();
                endData.setPatternId(1969);
                // With a single valid point, the end marker and the target share the same
                // coordinates.
                endData.addPoint((GeoPoint) lineData.getPoints().get(lineData.getPoints().size() - 1));
                transhipData.setEndData(endData);
                OverlayData bibleData = new OverlayData();
                bibleData.setPatternId(info.getBiblePatternid());
                bibleData.addPoint(targetPoint);
                transhipData.setBibleData(bibleData);
            }
            result = transhipData;
        }
        return result;
    }

    private TranshipInfoConverter() {
    }

    static {
        INSTANCE = new TranshipInfoConverter();
    }
}
