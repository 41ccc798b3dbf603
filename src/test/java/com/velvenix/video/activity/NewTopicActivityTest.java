/*
 * Tests topic picking on NewTopicActivity, reached the way a user reaches it: through the topic
 * button of a VideoPublishActivity form. The server runs on the "topics" data with user 101 logged
 * in. setUp starts the form with the hotIds, nearIds and channelNames extras, then starts
 * NewTopicActivity on the Intent the button produced, so those extras travel along. The tests type
 * into the search or new-topic field, tap rows found by their text, tap finish, and read the
 * Intent sent back to the form.
 */
package com.velvenix.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velvenix.common.custom.CommonRefreshView;
import com.velvenix.test.AppTest;
import com.velvenix.test.ViewText;
import com.velvenix.video.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class NewTopicActivityTest extends AppTest {

    /**
     * setUp sets this, and every test works on the same screen instance.
     */
    private NewTopicActivity mActivity;

    @Before
    public void setUp() throws Exception {
        startServer("topics");
        login("101", "tok101");
        Intent form = new Intent(RuntimeEnvironment.getApplication(), VideoPublishActivity.class)
                .putExtra("hotIds", "[1]").putExtra("nearIds", "[]").putExtra("channelNames", "[美食]");
        // Under Robolectric the click only records the Intent; the activity is started on it by
        // hand below.
        start(VideoPublishActivity.class, form).findViewById(R.id.btn_topic).performClick();
        Intent intent = nextStarted();
        assertEquals(NewTopicActivity.class.getName(), intent.getComponent().getClassName());
        mActivity = start(NewTopicActivity.class, intent);
        // Lets the first page of topics load before each test.
        advance(100);
    }

    /**
     * ViewText skips views that are not VISIBLE, so a null result means the row is not shown.
     */
    private TextView row(String text) {
        return ViewText.find(mActivity.findViewById(R.id.refreshView), text);
    }

    @Test
    public void searchedTopicPickReachesThePublishForm() throws Exception {
        ((EditText) mActivity.findViewById(R.id.et_key)).setText("家");
        // Moves the clock so that the search started by the new text can run and its reply be
        // shown.
        advance(100);
        // "#周末去哪儿" does not contain the key "家", so it must be filtered out of the results.
        assertNull(row("#周末去哪儿"));
        row("#家常菜").performClick();
        mActivity.findViewById(R.id.tv_select_finish).performClick();
        Intent intent = nextStarted();
        // topic_id holds the picked ids as a bracketed list; 22 is the id of "#家常菜" in the data.
        assertEquals("[22]", intent.getStringExtra("topic_id"));
        // hotIds came from the form's extras and must pass through the topic screen unchanged.
        assertEquals("[1]", intent.getStringExtra("hotIds"));
        VideoPublishActivity form = start(VideoPublishActivity.class, intent);
        assertEquals("分类: [美食]", ((TextView) form.findViewById(R.id.tv_channels)).getText().toString());
        assertEquals("话题: #家常菜", ((TextView) form.findViewById(R.id.tv_topic)).getText().toString());
    }

    @Test
    public void aNewTopicAloneIsEnough() throws Exception {
        ((EditText) mActivity.findViewById(R.id.et_new_key)).setText(" 夜宵 ");
        mActivity.findViewById(R.id.tv_select_finish).performClick();
        VideoPublishActivity form = start(VideoPublishActivity.class, nextStarted());
        assertEquals("话题: #夜宵", ((TextView) form.findViewById(R.id.tv_topic)).getText().toString());
    }

    @Test
    public void aTopicPickedOnTheFirstPageIsSentAfterTheNextPageLoads() throws Exception {
        // Adds twenty topics, with ids 30 to 49, so that loadMore has a further page to fetch.
        for (int i = 0; i < 20; i++) {
            server.data().getJSONArray("topics").add(JSONObject.parseObject("{\"id\": \"" + (30 + i) + "\", \"name\": \"话题" + i + "\"}"));
        }
        CommonRefreshView list = mActivity.findViewById(R.id.refreshView);
        // Reloads the list so that the first page includes the added topics.
        list.initData();
        advance(100);
        row("#周末去哪儿").performClick();
        list.loadMore();
        advance(100);
        mActivity.findViewById(R.id.tv_select_finish).performClick();
        // 21 is the id of "#周末去哪儿": the pick made on page one survives the next page being loaded.
        assertEquals("[21]", nextStarted().getStringExtra("topic_id"));
    }
}
