// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.control.CardController (not served): the
// card shown over the guidance screen (one at a time).
package com.baidu.navisdk.ui.routeguide.control;

public class CardController {
    private static final CardController INSTANCE = new CardController();
    private volatile Object card;

    public static CardController getInstance() {
        return INSTANCE;
    }

    public void showCard(Object card) {
        this.card = card;
    }

    public void hideCard() {
        card = null;
    }

    public Object getCard() {
        return card;
    }
}
