package com.zenverio.android.adsb;

import static org.junit.Assert.assertEquals;

import com.google.protobuf.CodedOutputStream;
import com.zenverio.android.adsb.modules.AdsbPlane;
import com.zenverio.android.adsb.modules.AdsbPlaneConverter;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

import telemetry.TelemetryProto.Flight;

/**
 * A telemetry message decodes into a plane: fields the feed leaves out read as -9999, not as 0
 * (a plane on the ground at 0 m and one with no altitude must stay apart).
 */
public class TelemetryDecodingTest {

    @Test
    public void unsentFieldsReadAsMinus9999() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeString(Flight.FLIGHT_ID_FIELD_NUMBER, "780A3B");
        out.writeDouble(Flight.LAT_FIELD_NUMBER, 25.1);
        out.writeDouble(Flight.LON_FIELD_NUMBER, 102.93);
        out.writeFloat(Flight.ALT_FIELD_NUMBER, 0f);
        out.flush();

        AdsbPlane plane = new AdsbPlaneConverter(Flight.parseFrom(bytes.toByteArray())).convert();

        assertEquals("780A3B", plane.getAnum());
        assertEquals(25.1, plane.getLat(), 1e-9);
        assertEquals(102.93, plane.getLng(), 1e-9);
        assertEquals(0, plane.getAlt(), 1e-9);
        assertEquals(-9999, plane.getSpd(), 1e-9);
        assertEquals(-9999, plane.getAng(), 1e-9);
    }
}
