// Stand-in for the Firebase Realtime Database client's ValueEventListener, which no registry here
// serves: told the value at a location or query, first when it is added and then on each change.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
