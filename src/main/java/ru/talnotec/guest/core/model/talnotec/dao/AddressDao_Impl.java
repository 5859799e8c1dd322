/*
 * Stores and reads rows of the addresses table through Room. The constructor prepares two reusable
 * statement adapters, one for insert-or-replace and one for delete by id, and each write method
 * runs its adapter inside its own transaction. Reads come in two forms: findAddresses runs its
 * query once and returns the list directly, while getAddresses and getLatestAddress return
 * Flowables whose query Room reruns when the addresses table changes. All three reads select rows
 * by clientId.
 */
package ru.talnotec.guest.core.model.talnotec.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.database.Cursor;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ru.talnotec.guest.core.model.talnotec.entity.Address;

public class AddressDao_Impl implements AddressDao {

	private final RoomDatabase db;

	/**
	 * Shared by both insert methods; it binds one Address per row through bind below.
	 */
	private final EntityInsertionAdapter insertionAdapter;

	private final EntityDeletionOrUpdateAdapter deletionOrUpdateAdapter;

	public AddressDao_Impl(RoomDatabase __db) {
		this.db = __db;
		this.insertionAdapter = new EntityInsertionAdapter<Address>(__db) {
			@Override
			public String createQuery() {
				// nullif turns a bound id of 0 into NULL, so an address with id 0 is inserted with
				// a NULL id rather than 0. Because of OR REPLACE, a nonzero id that is already
				// stored replaces that row, for example a second insert with id 5 overwrites the
				// first.
				return "INSERT OR REPLACE INTO `addresses`(`id`,`clientId`,`city`,`street`,`house`,`entrance`,`floor`,`flat`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt,
						  Address value) {
				stmt.bindLong(1, value.getId());
				stmt.bindLong(2, value.getClientId());
				// Each String field may be null and is then bound with bindNull instead of
				// bindString. The parameter positions follow the column list in the query, city at
				// 3 through flat at 8.
				if (value.getCity() == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindString(3, value.getCity());
				}
				if (value.getStreet() == null) {
					stmt.bindNull(4);
				} else {
					stmt.bindString(4, value.getStreet());
				}
				if (value.getHouse() == null) {
					stmt.bindNull(5);
				} else {
					stmt.bindString(5, value.getHouse());
				}
				if (value.getEntrance() == null) {
					stmt.bindNull(6);
				} else {
					stmt.bindString(6, value.getEntrance());
				}
				if (value.getFloor() == null) {
					stmt.bindNull(7);
				} else {
					stmt.bindString(7, value.getFloor());
				}
				if (value.getFlat() == null) {
					stmt.bindNull(8);
				} else {
					stmt.bindString(8, value.getFlat());
				}
			}
		};
		// Deletes by primary key alone, so only the id of the passed Address matters and its other
		// fields are ignored.
		this.deletionOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<Address>(__db) {
			@Override
			public String createQuery() {
				return "DELETE FROM `addresses` WHERE `id` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, Address value) {
				stmt.bindLong(1, value.getId());
			}
		};
	}

	@Override
	public long[] insertAddresses(List<Address> addresses) {
		// If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
		// work back. In a list of three where the third insert fails, none of the three is kept.
		this.db.beginTransaction();
		try {
			// Returns one row id per address, in the same order as the list.
			long[] _result = this.insertionAdapter.insertAndReturnIdsArray(addresses);
			this.db.setTransactionSuccessful();
			return _result;
		} finally {
			this.db.endTransaction();
		}
	}

	@Override
	public long insertAddress(Address address) {
		// Follows the same transaction pattern as insertAddresses, for a single address, and
		// returns its row id.
		this.db.beginTransaction();
		try {
			long _result = this.insertionAdapter.insertAndReturnId(address);
			this.db.setTransactionSuccessful();
			return _result;
		} finally {
			this.db.endTransaction();
		}
	}

	// Removes the given address row by its id.
	@Override
	public void deleteAddress(Address address) {
		// handle counts the rows it deleted, but this method drops that count. An id that is not
		// stored deletes nothing and does not throw.
		this.db.beginTransaction();
		try {
			this.deletionOrUpdateAdapter.handle(address);
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
		}
	}

	@Override
	public Flowable<List<Address>> getAddresses(final long clientId) {
		// The statement is acquired once and reused on every rerun of the query, so it is released
		// in the callable's finalize and not after each run.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM addresses WHERE clientId=?", 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, clientId);
		// The table-name array tells Room which table's changes trigger a rerun. Any insert or
		// delete through this class touches addresses and so makes call run again.
		return RxRoom.createFlowable(this.db, new String[]{"addresses"}, new Callable<List<Address>>() {
			@Override
			public List<Address> call() throws Exception {
				Cursor _cursor = AddressDao_Impl.this.db.query(_statement);
				try {
					int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
					int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
					int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
					int _cursorIndexOfStreet = _cursor.getColumnIndexOrThrow("street");
					int _cursorIndexOfHouse = _cursor.getColumnIndexOrThrow("house");
					int _cursorIndexOfEntrance = _cursor.getColumnIndexOrThrow("entrance");
					int _cursorIndexOfFloor = _cursor.getColumnIndexOrThrow("floor");
					int _cursorIndexOfFlat = _cursor.getColumnIndexOrThrow("flat");
					// Column positions are looked up by name once per run. getCount sizes the list
					// in advance, and a client with no rows gets an empty list.
					List<Address> _result = new ArrayList<Address>(_cursor.getCount());
					while (_cursor.moveToNext()) {
						final Address _item;
						final long _tmpId;
						_tmpId = _cursor.getLong(_cursorIndexOfId);
						final long _tmpClientId;
						_tmpClientId = _cursor.getLong(_cursorIndexOfClientId);
						final String _tmpCity;
						_tmpCity = _cursor.getString(_cursorIndexOfCity);
						final String _tmpStreet;
						_tmpStreet = _cursor.getString(_cursorIndexOfStreet);
						final String _tmpHouse;
						_tmpHouse = _cursor.getString(_cursorIndexOfHouse);
						final String _tmpEntrance;
						_tmpEntrance = _cursor.getString(_cursorIndexOfEntrance);
						final String _tmpFloor;
						_tmpFloor = _cursor.getString(_cursorIndexOfFloor);
						final String _tmpFlat;
						_tmpFlat = _cursor.getString(_cursorIndexOfFlat);
						_item = new Address(_tmpId, _tmpClientId, _tmpCity, _tmpStreet, _tmpHouse, _tmpEntrance, _tmpFloor, _tmpFlat);
						_result.add(_item);
					}
					return _result;
				} finally {
					// Only the cursor is closed after each run; the statement stays open for the
					// next run.
					_cursor.close();
				}
			}

			@Override
			protected void finalize() {
				_statement.release();
			}
		});
	}

	@Override
	public List<Address> findAddresses(long clientId) {
		// Runs the same query as getAddresses, but once and on the calling thread. Because nothing
		// reuses the statement, it is released in the finally block together with the cursor.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM addresses WHERE clientId=?", 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, clientId);
		final Cursor _cursor = this.db.query(_statement);
		try {
			final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
			final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
			final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
			final int _cursorIndexOfStreet = _cursor.getColumnIndexOrThrow("street");
			final int _cursorIndexOfHouse = _cursor.getColumnIndexOrThrow("house");
			final int _cursorIndexOfEntrance = _cursor.getColumnIndexOrThrow("entrance");
			final int _cursorIndexOfFloor = _cursor.getColumnIndexOrThrow("floor");
			final int _cursorIndexOfFlat = _cursor.getColumnIndexOrThrow("flat");
			final List<Address> _result = new ArrayList<Address>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final Address _item;
				final long _tmpId;
				_tmpId = _cursor.getLong(_cursorIndexOfId);
				final long _tmpClientId;
				_tmpClientId = _cursor.getLong(_cursorIndexOfClientId);
				final String _tmpCity;
				_tmpCity = _cursor.getString(_cursorIndexOfCity);
				final String _tmpStreet;
				_tmpStreet = _cursor.getString(_cursorIndexOfStreet);
				final String _tmpHouse;
				_tmpHouse = _cursor.getString(_cursorIndexOfHouse);
				final String _tmpEntrance;
				_tmpEntrance = _cursor.getString(_cursorIndexOfEntrance);
				final String _tmpFloor;
				_tmpFloor = _cursor.getString(_cursorIndexOfFloor);
				final String _tmpFlat;
				_tmpFlat = _cursor.getString(_cursorIndexOfFlat);
				_item = new Address(_tmpId, _tmpClientId, _tmpCity, _tmpStreet, _tmpHouse, _tmpEntrance, _tmpFloor, _tmpFlat);
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public Flowable<Address> getLatestAddress(final long clientId) {
		// ORDER BY id DESC LIMIT 1 picks the row with the highest id for the client. For stored
		// ids 3, 7 and 5 it yields the address with id 7.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM addresses WHERE clientId=? ORDER BY id DESC LIMIT 1", 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, clientId);
		return RxRoom.createFlowable(this.db, new String[]{"addresses"}, new Callable<Address>() {
			@Override
			public Address call() throws Exception {
				Cursor _cursor = AddressDao_Impl.this.db.query(_statement);
				try {
					int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
					int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
					int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
					int _cursorIndexOfStreet = _cursor.getColumnIndexOrThrow("street");
					int _cursorIndexOfHouse = _cursor.getColumnIndexOrThrow("house");
					int _cursorIndexOfEntrance = _cursor.getColumnIndexOrThrow("entrance");
					int _cursorIndexOfFloor = _cursor.getColumnIndexOrThrow("floor");
					int _cursorIndexOfFlat = _cursor.getColumnIndexOrThrow("flat");
					Address _result;
					// moveToFirst is false when the client has no addresses, and the callable then
					// returns null instead of an Address.
					if (_cursor.moveToFirst()) {
						final long _tmpId;
						_tmpId = _cursor.getLong(_cursorIndexOfId);
						final long _tmpClientId;
						_tmpClientId = _cursor.getLong(_cursorIndexOfClientId);
						final String _tmpCity;
						_tmpCity = _cursor.getString(_cursorIndexOfCity);
						final String _tmpStreet;
						_tmpStreet = _cursor.getString(_cursorIndexOfStreet);
						final String _tmpHouse;
						_tmpHouse = _cursor.getString(_cursorIndexOfHouse);
						final String _tmpEntrance;
						_tmpEntrance = _cursor.getString(_cursorIndexOfEntrance);
						final String _tmpFloor;
						_tmpFloor = _cursor.getString(_cursorIndexOfFloor);
						final String _tmpFlat;
						_tmpFlat = _cursor.getString(_cursorIndexOfFlat);
						_result = new Address(_tmpId, _tmpClientId, _tmpCity, _tmpStreet, _tmpHouse, _tmpEntrance, _tmpFloor, _tmpFlat);
					} else {
						_result = null;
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
