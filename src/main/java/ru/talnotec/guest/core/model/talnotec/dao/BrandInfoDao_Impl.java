/*
 * Keeps the brandInfos table in Room with three operations: a batch insert that replaces rows with
 * the same id, a delete of every row, and a Flowable that lists all rows. Room runs the list query
 * again when the table changes. Both writes run in their own transactions. The delete uses a
 * shared compiled statement that is acquired and released around each call.
 */
package ru.talnotec.guest.core.model.talnotec.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ru.talnotec.guest.core.model.talnotec.entity.BrandInfo;

public class BrandInfoDao_Impl implements BrandInfoDao {

	private final RoomDatabase db;

	private final EntityInsertionAdapter insertionAdapter;

	private final SharedSQLiteStatement deleteAllStatement;

	public BrandInfoDao_Impl(RoomDatabase __db) {
		this.db = __db;
		this.insertionAdapter = new EntityInsertionAdapter<BrandInfo>(__db) {
			@Override
			public String createQuery() {
				// Unlike the addresses insert, the id is bound as given with no nullif, so a brand
				// whose id is already stored replaces that row.
				return "INSERT OR REPLACE INTO `brandInfos`(`id`,`name`,`image`,`restCount`) VALUES (?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt,
						  BrandInfo value) {
				stmt.bindLong(1, value.getId());
				if (value.getName() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, value.getName());
				}
				if (value.getImage() == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindString(3, value.getImage());
				}
				// restCount is a primitive int and cannot be null, so it is bound without a null
				// check.
				stmt.bindLong(4, value.getRestCount());
			}
		};
		// Compiled once and shared. acquire hands the statement out for a call, and release hands
		// it back for reuse.
		this.deleteAllStatement = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				String query = "DELETE FROM brandInfos";
				return query;
			}
		};
	}

	@Override
	public List<Long> insertBrandInfos(List<BrandInfo> restaurants) {
		this.db.beginTransaction();
		try {
			// Row ids come back as a List in input order. The whole batch is rolled back if any
			// insert fails.
			List<Long> _result = this.insertionAdapter.insertAndReturnIdsList(restaurants);
			this.db.setTransactionSuccessful();
			return _result;
		} finally {
			this.db.endTransaction();
		}
	}

	// Deletes all brand infos and returns the number of removed rows.
	@Override
	public int deleteAllBrandInfos() {
		// The statement is released in the finally block after the transaction ends, so it is
		// returned even when the delete throws.
		final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
		this.db.beginTransaction();
		try {
			int _result = _stmt.executeUpdateDelete();
			this.db.setTransactionSuccessful();
			return _result;
		} finally {
			this.db.endTransaction();
			this.deleteAllStatement.release(_stmt);
		}
	}

	@Override
	public Flowable<List<BrandInfo>> getBrandInfos() {
		final String _sql = "SELECT * FROM brandInfos";
		// The query has no parameters, so it is acquired with an argument count of 0. It lives as
		// long as the Flowable's callable and is released in finalize, and every rerun reuses it.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		return RxRoom.createFlowable(this.db, new String[]{"brandInfos"}, new Callable<List<BrandInfo>>() {
			@Override
			public List<BrandInfo> call() throws Exception {
				final Cursor _cursor = BrandInfoDao_Impl.this.db.query(_statement);
				try {
					final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
					final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
					final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
					final int _cursorIndexOfRestCount = _cursor.getColumnIndexOrThrow("restCount");
					final List<BrandInfo> _result = new ArrayList<BrandInfo>(_cursor.getCount());
					while (_cursor.moveToNext()) {
						final BrandInfo _item;
						final long _tmpId;
						_tmpId = _cursor.getLong(_cursorIndexOfId);
						final String _tmpName;
						_tmpName = _cursor.getString(_cursorIndexOfName);
						final String _tmpImage;
						_tmpImage = _cursor.getString(_cursorIndexOfImage);
						final int _tmpRestCount;
						_tmpRestCount = _cursor.getInt(_cursorIndexOfRestCount);
						_item = new BrandInfo(_tmpId, _tmpName, _tmpImage, _tmpRestCount);
						_result.add(_item);
					}
					return _result;
				} finally {
					_cursor.close();
				}
			}

			@Override
			protected void finalize() {
				_statement.release();
			}
		});
	}
}
