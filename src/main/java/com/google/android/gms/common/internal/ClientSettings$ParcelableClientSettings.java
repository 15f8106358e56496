/*
 * Holds a fixed set of client settings (two ints, two strings and a list of strings) that can be
 * sent through an Android Parcel. Getters expose the values, and both parcel writing and the
 * CREATOR field rely on the abn class.
 */
package com.google.android.gms.common.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.ArrayList;
import java.util.List;

import unnamed.abn;

public final class ClientSettings$ParcelableClientSettings
        implements SafeParcelable {
    public static final abn CREATOR = new abn();
    private final String b;
    private final List<String> c = new ArrayList<>();
    private final int a;
    private final int d;
    private final String e;

    /**
     * The list's elements are copied into c, so later changes to the caller's list do not affect
     * this object, and a null list throws from addAll.
     */
    public ClientSettings$ParcelableClientSettings(int firstValue, String firstString, List<String> list, int secondValue, String secondString) {
        this.a = firstValue;
        this.b = firstString;
        this.c.addAll(list);
        this.d = secondValue;
        this.e = secondString;
    }

    public String a() {
        return this.b;
    }

    public int b() {
        return this.d;
    }

    public String c() {
        return this.e;
    }

    public List<String> d() {
        // Returns a new copy each time, so callers cannot modify the stored list.
        return new ArrayList<>(this.c);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int e() {
        return this.a;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writing is delegated to the static method on CREATOR's class, which receives the flags
        // unchanged.
        abn.a(this, parcel, flags);
    }
}
