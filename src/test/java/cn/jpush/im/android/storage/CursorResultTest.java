/*
 * Checks that CursorResult, used as a task continuation, turns the previous task's cursor into a
 * list of rows, one map per row keyed by column name, that values keep their type (a long id stays
 * a Long), and that the cursor is closed afterwards.
 */
package cn.jpush.im.android.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import cn.jpush.im.android.tasks.Task;

@RunWith(RobolectricTestRunner.class)
public class CursorResultTest {

    @Test
    public void thenTurnsTheCursorOfThePreviousTaskIntoRows() throws Exception {
        MatrixCursor cursor = new MatrixCursor(new String[]{"id", "name"});
        cursor.addRow(new Object[]{1L, "小美"});
        cursor.addRow(new Object[]{2L, "小明"});
        Task<List<Map<String, Object>>> rows = Task.forResult(cursor).continueWith(new CursorResult());
        assertEquals(2, rows.getResult().size());
        assertEquals("小明", rows.getResult().get(1).get("name"));
        assertEquals(2L, rows.getResult().get(1).get("id"));
        assertTrue(cursor.isClosed());
    }
}
