/*
 * Writes in-app messages to the messages table and reads them back by id through Room.
 * insertInAppMessage binds each field into one row, storing the message type as an int through
 * Converters and isActive as 1 or 0. getInAppMessagesById turns those columns back with the
 * matching converter and a non-zero test. The lookup is a Flowable that Room reruns after each
 * write to the table, so a message stored after subscription still reaches the observer.
 */
package ru.talnotec.guest.core.model.talnotec.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.database.Cursor;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ru.talnotec.guest.core.model.talnotec.entity.InAppMessage;
import ru.talnotec.guest.core.model.talnotec.entity.MessageType;
import ru.talnotec.guest.core.storage.Converters;

/**
 * Room DAO over the messages table, where an in-app message is kept under its id until an alarm
 * or a receiver looks it up again.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class InAppMessageDao_Impl implements InAppMessageDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertionAdapter;

  // messageTypeToInt and intToMessageType must stay inverse, since the type is stored only as that
  // int.
  private final Converters converters = new Converters();

  public InAppMessageDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<InAppMessage>(database) {
      @Override
      public String createQuery() {
        // The same message can be handed in twice (from the push and again from the
        // notification's intent), so a stored id is overwritten instead of failing.
        return "INSERT OR REPLACE INTO `messages`(`id`,`title`,`body`,`type`,`host`,`newsId`,`restaurantKey`,`isActive`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InAppMessage value) {
        // A null id binds NULL. getInAppMessagesById compares with id = ?, which never matches
        // NULL, so such a row cannot be looked up again.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getBody() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBody());
        }
        // The type column holds the converter's int, not a name, so changing the int of a type
        // changes how existing rows read back.
        stmt.bindLong(4, converters.messageTypeToInt(value.getType()));
        if (value.getHost() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHost());
        }
        stmt.bindLong(6, value.getNewsId());
        stmt.bindLong(7, value.getRestaurantKey());
        // SQLite has no boolean type, so isActive is stored as 1 or 0.
        stmt.bindLong(8, value.isActive() ? 1 : 0);
      }
    };
  }

  @Override
  public long insertInAppMessage(InAppMessage inAppMessage) {
    database.beginTransaction();
    try {
      // The long returned is SQLite's row id of the written row, not the message's string id.
      long _result = insertionAdapter.insertAndReturnId(inAppMessage);
      database.setTransactionSuccessful();
      // Returned only after the transaction is marked successful; a throwing insert leaves the
      // table as it was.
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Looks a message up by its id. The table has no banner column, so dismissIfBanner does not
   * narrow the result.
   */
  @Override
  public Flowable<List<InAppMessage>> getInAppMessagesById(String id, boolean dismissIfBanner) {
    final String _sql = "SELECT * FROM messages WHERE id = ?";
    // One placeholder, filled with the id, or with NULL when the id is null, which then matches no
    // row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Watches the messages table, so when a later insert replaces a row with the same id, the new
    // copy is emitted.
    return RxRoom.createFlowable(database, new String[]{"messages"}, new Callable<List<InAppMessage>>() {
      @Override
      public List<InAppMessage> call() throws Exception {
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfHost = _cursor.getColumnIndexOrThrow("host");
          final int _cursorIndexOfNewsId = _cursor.getColumnIndexOrThrow("newsId");
          final int _cursorIndexOfRestaurantKey = _cursor.getColumnIndexOrThrow("restaurantKey");
          final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
          final List<InAppMessage> _result = new ArrayList<InAppMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final InAppMessage _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpBody;
            _tmpBody = _cursor.getString(_cursorIndexOfBody);
            final MessageType _tmpType;
            // The stored int goes back through intToMessageType to a MessageType.
            _tmpType = converters.intToMessageType(_cursor.getInt(_cursorIndexOfType));
            final String _tmpHost;
            _tmpHost = _cursor.getString(_cursorIndexOfHost);
            final long _tmpNewsId;
            _tmpNewsId = _cursor.getLong(_cursorIndexOfNewsId);
            final long _tmpRestaurantKey;
            _tmpRestaurantKey = _cursor.getLong(_cursorIndexOfRestaurantKey);
            final boolean _tmpIsActive;
            // Any non-zero stored value reads back as true, matching the 1 or 0 written by the
            // insert.
            _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive) != 0;
            _item = new InAppMessage(_tmpId,_tmpTitle,_tmpBody,_tmpType,_tmpHost,_tmpNewsId,_tmpRestaurantKey,_tmpIsActive);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when the callable is collected, because Room reruns it
        // on each table change.
        _statement.release();
      }
    });
  }
}
