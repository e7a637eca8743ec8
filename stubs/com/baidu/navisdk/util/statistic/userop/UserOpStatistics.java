// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.util.statistic.userop.UserOpStatistics (not served):
// the SDK's record of user operations (an op code with its values); kept in memory here, nothing is sent.
package com.baidu.navisdk.util.statistic.userop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserOpStatistics {
    private static final UserOpStatistics INSTANCE = new UserOpStatistics();
    private final List<String> records = new ArrayList<>();

    public static UserOpStatistics getInstance() {
        return INSTANCE;
    }

    public synchronized void record(String op, String... values) {
        records.add(op + " " + Arrays.toString(values));
    }

    public void addOp(String op, String a) {
        record(op, a);
    }

    public synchronized void addOp(String op, String a, String b, String c) {
        records.add(op + " [" + a + ", " + b + ", " + c + "]");
    }

    /** A page event: its codes and values are recorded on send(). */
    public Event event(String page) {
        return new Event(page);
    }

    public final class Event {
        private final StringBuilder text;

        Event(String page) {
            text = new StringBuilder(page);
        }

        public Event addCode(int code) {
            text.append(" code=").append(code);
            return this;
        }

        public Event addParam(int value) {
            text.append(" param=").append(value);
            return this;
        }

        public void send() {
            synchronized (UserOpStatistics.this) {
                records.add(text.toString());
            }
        }
    }

    /** One event with its values (the same record as record). */
    public void onEvent(String op, String... values) {
        record(op, values);
    }

    public synchronized List<String> getRecords() {
        return new ArrayList<>(records);
    }

    // Obfuscated names the b4nav route-plan service calls.
    public static UserOpStatistics u() { return getInstance(); }

    public void a(String op, String a, String b, Object c) { addOp(op, a, b, c == null ? null : String.valueOf(c)); }

    public void onEvent(String op, String value) {
        record(op, value);
    }

    public void addArg(String op, String value) {
        record(op, value);
    }

    public void addArgs(String op, String a, String b) {
        record(op, a, b);
    }

    public void addShowOp(String op) {
        record(op);
    }

    public static UserOpStatistics instance() {
        return getInstance();
    }

    public void add(String op, String... values) {
        record(op, values);
    }

    public void addOpWithArg(String op, String arg) {
        record(op, arg);
    }

    public void addOpEvent(String op, String arg) {
        record(op, arg);
    }

    public void addOp(String op) {
        record(op);
    }
}
