/*
 * Singleton facade whose methods each load their arguments into one of six helper objects held as
 * fields, then return that helper's a(context) result. Overloads sharing a helper differ in the
 * integer mode they pass to a(int) and in whether they pass an extra fourth string. Helpers are
 * reused across calls, so each call replaces the values an earlier call set through the same
 * setters.
 */
package com.meizu.cloud.pushsdk.a;

import android.content.Context;

import com.meizu.cloud.pushsdk.b.c;
import com.meizu.cloud.pushsdk.b.d;
import com.meizu.cloud.pushsdk.b.e;
import com.meizu.cloud.pushsdk.b.f;
import com.meizu.cloud.pushsdk.b.g;

public class a {
    private final c a_4 = new c();
    private final g b = new g();
    private final f c = new f();
    private final e d = new e();
    private final d e = new d();
    private final com.meizu.cloud.pushsdk.b.b_2 f = new com.meizu.cloud.pushsdk.b.b_2();

    /**
     * Private, so the only instance is the one created by the nested holder b_2.
     */
    private a() {
    }

    public boolean a(Context context, String first, String second, String third) {
        this.c.a(first);
        this.c.b(second);
        this.c.c(third);
        this.c.a(2);
        return this.c.a(context);
    }

    /**
     * Helper e takes the third string through d(...) and mode 2. The four-string variants below
     * use modes 1 and 0 and also pass a fourth string through c(...).
     */
    public boolean b(Context context, String first, String second, String third) {
        this.e.a(first);
        this.e.b(second);
        this.e.d(third);
        this.e.a(2);
        return this.e.a(context);
    }

    public boolean c(Context context, String first, String second, String third) {
        this.d.a(first);
        this.d.b(second);
        this.d.c(third);
        this.d.a(3);
        return this.d.a(context);
    }

    /**
     * Same as c(...) above on helper d except for mode 2. The four-string variants use modes 0 and
     * 1 and add a fourth string through d(...).
     */
    public boolean d(Context context, String first, String second, String third) {
        this.d.a(first);
        this.d.b(second);
        this.d.c(third);
        this.d.a(2);
        return this.d.a(context);
    }

    /**
     * Each f overload sets the mode, the int array and the string together, passing null for the
     * ones it does not use, so none of these three values carries over from an earlier f call.
     */
    public boolean a(Context context) {
        this.f.a(0);
        this.f.a((int[]) null);
        this.f.c(null);
        return this.f.a(context);
    }

    public boolean b(Context context, String first, String second, String third, String fourth) {
        this.d.a(first);
        this.d.b(second);
        this.d.c(third);
        this.d.a(0);
        this.d.d(fourth);
        return this.d.a(context);
    }

    public boolean c(Context context, String first, String second, String third, String fourth) {
        this.e.a(first);
        this.e.b(second);
        this.e.d(third);
        this.e.a(1);
        this.e.c(fourth);
        return this.e.a(context);
    }

    public boolean d(Context context, String first, String second, String third, String fourth) {
        this.d.a(first);
        this.d.b(second);
        this.d.c(third);
        this.d.a(1);
        this.d.d(fourth);
        return this.d.a(context);
    }

    public boolean a(Context context, int... values) {
        this.f.a(1);
        this.f.a(values);
        this.f.c(null);
        return this.f.a(context);
    }

    public boolean b(Context context, String first, String second) {
        this.b.a(first);
        this.b.b(second);
        return this.b.a(context);
    }

    public boolean a(Context context, String value) {
        this.f.a(2);
        this.f.a((int[]) null);
        this.f.c(value);
        return this.f.a(context);
    }

    public static a a() {
        // The holder's static field is created when b_2 is first initialized, which happens on the
        // first call here.
        return b_2.a();
    }

    public boolean a(Context context, String first, String second) {
        this.a_4.a(first);
        this.a_4.b(second);
        return this.a_4.a(context);
    }

    public boolean a(Context context, String first, String second, String third, String fourth) {
        this.e.a(first);
        this.e.b(second);
        this.e.d(third);
        this.e.a(0);
        this.e.c(fourth);
        return this.e.a(context);
    }

    /**
     * Unlike the other overloads on helper c, the caller chooses the mode here and a flag is set
     * as well; the overload below fixes the mode at 3.
     */
    public boolean a(Context context, String first, String second, String third, int type, boolean flag) {
        this.c.a(first);
        this.c.b(second);
        this.c.c(third);
        this.c.a(type);
        this.c.a(flag);
        return this.c.a(context);
    }

    public boolean a(Context context, String first, String second, String third, boolean flag) {
        this.c.a(first);
        this.c.b(second);
        this.c.c(third);
        this.c.a(3);
        this.c.a(flag);
        return this.c.a(context);
    }

    // 单例持有者
    public abstract static class b_2 {
        private static a a = new a();

        public static a a() {
            return a;
        }
    }
}
