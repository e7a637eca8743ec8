/*
 * Static helpers that write an eight-slot object of int values through the builder argument.
 * createRecord opens the object with startObject(8), adds fields from slot 7 down to slot 0 and
 * returns the int from endObject; each addFieldN passes slot N, the value and 0 as the third
 * argument.
 */
package unnamed;

import com.loc.f4;
import com.loc.g4;

public final class RecordBuilder extends g4
{
    public static void addField7(final f4 builder, final int field7) {
        builder.addInt(7, field7, 0);
    }
    
    public static void addField6(final f4 builder, final int field6) {
        builder.addInt(6, field6, 0);
    }
    
    public static void addField5(final f4 builder, final int field5) {
        builder.addInt(5, field5, 0);
    }
    
    public static void addField4(final f4 builder, final int field4) {
        builder.addInt(4, field4, 0);
    }
    
    public static void addField3(final f4 builder, final int field3) {
        builder.addInt(3, field3, 0);
    }
    
    public static void addField2(final f4 builder, final int field2) {
        builder.addInt(2, field2, 0);
    }
    
    public static void addField1(final f4 builder, final int field1) {
        builder.addInt(1, field1, 0);
    }
    
    public static void addField0(final f4 builder, final int field0) {
        builder.addInt(0, field0, 0);
    }
    
    /**
     * All eight values must be supplied; they are added in descending slot order, and the count 8
     * given to startObject matches slots 0 to 7.
     */
    public static int createRecord(final f4 builder, final int field0, final int field1, final int field2, final int field3, final int field4, final int field5, final int field6, final int field7) {
        builder.startObject(8);
        addField7(builder, field7);
        addField6(builder, field6);
        addField5(builder, field5);
        addField4(builder, field4);
        addField3(builder, field3);
        addField2(builder, field2);
        addField1(builder, field1);
        addField0(builder, field0);
        return endRecord(builder);
    }
    
    public static int endRecord(final f4 builder) {
        return builder.endObject();
    }
}
