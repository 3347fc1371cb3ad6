// Stand-in for the Firebase Realtime Database client's IgnoreExtraProperties annotation, which no
// registry here serves. Stored fields a class lacks are always skipped when this stand-in reads a
// value into that class (see DataSnapshot.getValue), so the mark only documents that intent.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
