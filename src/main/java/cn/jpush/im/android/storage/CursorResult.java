package cn.jpush.im.android.storage;

import android.database.Cursor;

import cn.jpush.im.android.tasks.Continuation;
import cn.jpush.im.android.tasks.Task;

final class CursorResult implements Continuation {

	public CursorResult() {
	}

	// Converts the cursor produced by the previous task.
	@Override
	public final Object then(Task task) throws Exception {
		// A null result passes the cast; any non-Cursor result throws ClassCastException.
		return StorageManager.fromCursor((Cursor) task.getResult());
	}

}
