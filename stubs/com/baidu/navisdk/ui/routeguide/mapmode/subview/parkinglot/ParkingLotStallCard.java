// Stand-in for the Baidu navigation SDK's
// com.baidu.navisdk.ui.routeguide.mapmode.subview.parkinglot.ParkingLotStallCard (not served): the "more stalls"
// card of a parking lot (its name, the park's data) and what it tells of the user's choice.
package com.baidu.navisdk.ui.routeguide.mapmode.subview.parkinglot;

public class ParkingLotStallCard {
    public interface Callback {
        void onCardClick();

        void onCancel();

        void onConfirm();
    }

    private final String name;
    private final Object parkData;
    private Callback callback;

    public ParkingLotStallCard(String name, Object parkData) {
        this.name = name;
        this.parkData = parkData;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public Callback getCallback() {
        return callback;
    }

    public String getName() {
        return name;
    }
}
