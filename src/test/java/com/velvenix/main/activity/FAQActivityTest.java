/*
 * Checks that the FAQ screen, after login against the "faq" data set, lists the server's questions
 * one row each: two rows, with the second row showing the second question's text.
 */
package com.velvenix.main.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velvenix.main.R;
import com.velvenix.test.AppTest;

import org.junit.Test;

public class FAQActivityTest extends AppTest {

    @Test
    public void showsTheServersQuestionsOneRowEach() throws Exception {
        startServer("faq");
        login("101", "tok101");
        FAQActivity activity = start(FAQActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("推广费用如何计算？", ((TextView) list.getChildAt(1).findViewById(R.id.tv_question)).getText().toString());
    }
}
