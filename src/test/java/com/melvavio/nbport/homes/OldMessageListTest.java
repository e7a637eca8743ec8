package com.melvavio.nbport.homes;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.ui.activity.MessageActivity;
import com.melvavio.nbport.ui.activity.MessageInforDetailActivity;
import com.melvavio.stubserver.MessageRoutes;
import com.melvavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The old message list (clp message/list) and a message's detail, which marks it read. */
@RunWith(RobolectricTestRunner.class)
public class OldMessageListTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = A2Session.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void openingAMessageMarksItRead() {
        MessageActivity list = Robolectric.buildActivity(MessageActivity.class).setup().get();
        assertTrue("messages listed", AppScreens.stepUntil(() -> list.messages.size() == 3, 10_000));
        MessageRoutes.Box box = MessageRoutes.box(server.state, "");
        int unread = box.unread();

        // row 0 of the list is its pull-to-refresh header
        list.onItemClick(list.listView, null, 1, 1);
        Intent opened = AppScreens.awaitStarted(MessageInforDetailActivity.class, 5_000);
        Bundle extras = opened.getExtras();
        assertEquals("缴费提醒", extras.getString("title"));

        MessageInforDetailActivity detail = Robolectric.buildActivity(MessageInforDetailActivity.class, opened).setup().get();
        assertEquals("缴费提醒", ((TextView) detail.findViewById(R.id.titleTv)).getText().toString());
        assertTrue(AppScreens.stepUntil(() -> box.unread() == unread - 1, 10_000));
    }
}
