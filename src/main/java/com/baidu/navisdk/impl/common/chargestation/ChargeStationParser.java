/*
 * Converts charging-station route bubbles, given either as an NEBubble protobuf or as a Bundle,
 * into ChargeStationBubble objects. parseBubble copies the link range and the GBK-encoded text. It
 * then asks JNIGuidanceControl for the range's shape points and its start and end distances. From
 * these it builds the bubble marker and, for non-zero types only, a line along the points.
 * parseBubbleBundle fills only the link range, distances, type and id.
 */
package com.baidu.navisdk.impl.common.chargestation;

import android.os.Bundle;

import com.baidu.entity.pb.NEBubble;
import com.baidu.navisdk.api.common.data.MapItemData;
import com.baidu.navisdk.api.common.data.MapPoint;
import com.baidu.navisdk.api.common.data.chargestation.ChargeStationBubble;
import com.baidu.navisdk.impl.common.utils.BubbleItemUtils;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;
import com.google.protobuf.micro.ByteStringMicro;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public final class ChargeStationParser {
    public static final ChargeStationParser INSTANCE = new ChargeStationParser();

    private ChargeStationParser() {
    }

    /**
     * 解析气泡数据
     */
    public final ChargeStationBubble parseBubble(int type, NEBubble bubble) throws UnsupportedEncodingException {
        // A null bubble, or one without its inner bubble message, yields null.
        if (bubble == null || !bubble.hasBubble()) {
            return null;
        }
        ChargeStationBubble result = new ChargeStationBubble();
        result.setStartLinkIdx(bubble.getStartLinkIdx());
        result.setEndLinkIdx(bubble.getEndLinkIdx());

        // 解析 contentsList
        Iterable<ByteStringMicro> contentsIterable = bubble.getContentsList();
        if (contentsIterable != null) {
            for (ByteStringMicro content : contentsIterable) {
                // Each entry is decoded as GBK, and an unsupported charset throws
                // UnsupportedEncodingException out of this method.
                result.getContents().add(content.toString("GBK"));
            }
        }
        result.setType(bubble.getType());

        // Non-zero types get a composite id; for example, type 2 over links 10 to 15 gives
        // 2_10_15. Type 0 takes the corner id further down instead.
        if (bubble.getType() != 0) {
            result.setId(result.getType() + "_" + result.getStartLinkIdx() + "_" + result.getEndLinkIdx());
        }
        result.setWaterdropId(bubble.getBubble().getWaterdropid());

        ArrayList<Bundle> bundles = new ArrayList<>();
        // The native call fills bundles, and each entry is read below as a pointX and pointY pair.
        JNIGuidanceControl.getInstance().getShapePointsByLink(type, result.getStartLinkIdx(), result.getEndLinkIdx(), bundles);

        Bundle startLinkInfo = new Bundle();
        startLinkInfo.putInt("link_idx", result.getStartLinkIdx());
        Bundle endLinkInfo = new Bundle();
        endLinkInfo.putInt("link_idx", result.getEndLinkIdx());

        // The same query runs once for each link bundle: the start distance is read from the start
        // bundle and the end distance from the end bundle, each defaulting to 0.
        JNIGuidanceControl.getInstance().getRouteInfoInUniform(45, 0, startLinkInfo);
        JNIGuidanceControl.getInstance().getRouteInfoInUniform(45, 0, endLinkInfo);
        result.setStartDist(startLinkInfo.getInt("start_dist", 0));
        result.setEndDist(endLinkInfo.getInt("end_dist", 0));

        for (Bundle bundle : bundles) {
            MapPoint point = new MapPoint(bundle.getDouble("pointX", 0.0), bundle.getDouble("pointY", 0.0));
            result.getShapePoints().add(point);
        }

        if (result.getShapePoints().size() > 0) {
            // Picks the middle point by integer division: 5 points pick index 2, and 4 points also
            // pick index 2. With no points, no center is set.
            result.setCenterPoint(result.getShapePoints().get(result.getShapePoints().size() / 2));
        }

        if (bubble.getType() == 0) {
            result.setId(bubble.getBubble().getCornerid());
        }

        // Type 0 builds a corner item from the inner bubble; other types build a regular item
        // using the result's bubble style.
        result.setBubbleItem(bubble.getType() == 0
                ? BubbleItemUtils.createCornerItem(bubble.getBubble(), result.getType())
                : BubbleItemUtils.createItem(bubble.getBubble(), result.getType(), result.getBubbleStyle()));

        MapItemData lineInfo = null;

        // Type 0 leaves the line item null, while other types get a line through every shape point
        // in order.
        if (bubble.getType() != 0) {
            lineInfo = new MapItemData();
            lineInfo.setStyle(result.getLineStyle());
            for (MapPoint point : result.getShapePoints()) {
                lineInfo.addPoint(point);
            }
        }

        result.setLineItem(lineInfo);
        return result;
    }

    /**
     * 解析从 Bundle 数据中构造气泡数据
     */
    public final ChargeStationBubble parseBubbleBundle(Bundle bubbleBundle) {
        if (bubbleBundle == null) {
            return null;
        }
        ChargeStationBubble result = new ChargeStationBubble();

        // Missing keys default to 0, and the id is always type_start_end, even for type 0, so an
        // empty bundle gives 0_0_0. No shape points, contents or items are filled here.
        result.setStartLinkIdx(bubbleBundle.getInt("start_link_idx", 0));
        result.setEndLinkIdx(bubbleBundle.getInt("end_link_idx", 0));
        result.setStartDist(bubbleBundle.getInt("start_dist", 0));
        result.setEndDist(bubbleBundle.getInt("end_dist", 0));
        result.setType(bubbleBundle.getInt("type", 0));
        result.setId(result.getType() + "_" + result.getStartLinkIdx() + "_" + result.getEndLinkIdx());
        return result;
    }
}
