/*
 * Defines two protocol-buffer lite message types for flight telemetry. Flight is one record with
 * an id string, an int32 time and eleven optional values (strings, doubles and floats), and
 * FlightList is a repeated sequence of Flight records under field 1. Each optional value is kept
 * as a single-member oneof: an Object plus an int case that holds the field number while set. That
 * lets a zero or empty value be told apart from an absent one, and such a value is still written.
 * Bytes come in through parseFrom, which the lite runtime routes to dynamicMethod's
 * MERGE_FROM_STREAM loop. Bytes go out through writeTo, whose size getSerializedSize computes and
 * caches.
 */
package telemetry;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.List;

/**
 * Holder class only; it has no state of its own and just nests the message types and their
 * companion interfaces.
 */
public final class TelemetryProto {


    /**
     * Read-side interface for Flight; it declares nothing beyond the base lite interface, so the
     * typed getters exist only on Flight itself.
     */
    public interface FlightOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * One telemetry record. Plain fields cover id (1) and time (7), each treated as absent when
     * empty or zero. The other eleven fields (2 to 6 and 8 to 13) each use an Object plus a case
     * int. An instance becomes read-only once the runtime calls makeImmutable on it, as the static
     * block does for DEFAULT_INSTANCE.
     */
    public  static final class Flight extends
            GeneratedMessageLite<Flight, Flight.FlightBuilder> implements FlightOrBuilder {

        /**
         * Builder that starts from the shared immutable default and copies it before changes
         * through the base builder machinery; it adds no field setters of its own.
         */
        public static final class FlightBuilder extends GeneratedMessageLite.Builder<Flight, FlightBuilder> implements FlightOrBuilder {
            private FlightBuilder() {
                // Seeding with DEFAULT_INSTANCE means a fresh builder reads as an all-unset
                // Flight; the static block must already have run, which class initialisation
                // guarantees before any builder exists.
                super(DEFAULT_INSTANCE);
            }
        }

        /**
         * Private so that instances come only from the runtime (NEW_MUTABLE_INSTANCE) or the
         * static default, never from callers directly.
         */
        private Flight() {}

        /**
         * Case enum for field 2: FNUM while a flight number is stored, FNUMNULLABLE_NOT_SET (0)
         * otherwise. Each constant's number equals the value held in fnumCase, so the int and the
         * enum convert one-to-one.
         */
        public  enum FnumCase implements Internal.EnumLite {
            FNUM(2),
            FNUMNULLABLE_NOT_SET(0);
            private final int value;

            private FnumCase(int value) {
                this.value = value;
            }

            /**
             * Maps a stored case int back to a constant. For example, 2 gives FNUM and 0 gives the
             * not-set constant. Any other number, such as 3, returns null rather than throwing.
             */
            public static FnumCase forNumber(int number) {
                switch(number) {
                    case 0:
                        return FNUMNULLABLE_NOT_SET;
                    case 2:
                        return FNUM;
                    default:
                        return null;
                }
            }

            @Override
            public int getNumber() {
                return this.value;
            }
        }

        /**
         * Lets a caller tell an unset flight number from one set to the empty string, which
         * getFlightNumber alone cannot do because both return "".
         */
        public FnumCase getFnumCase() {
            return FnumCase.forNumber(this.fnumCase);
        }

        /**
         * Same two-constant scheme as FnumCase, bound to field 3; AIRLINE means airlineCase is 3.
         */
        public  enum AirlineCase implements Internal.EnumLite {
            AIRLINE(3),
            AIRLINENULLABLE_NOT_SET(0);
            private final int value;

            private AirlineCase(int value) {
                this.value = value;
            }

            public static AirlineCase forNumber(int number) {
                switch(number) {
                    case 0:
                        return AIRLINENULLABLE_NOT_SET;
                    case 3:
                        return AIRLINE;
                    default:
                        return null;
                }
            }

            @Override
            public int getNumber() {
                return this.value;
            }
        }

        public AirlineCase getAirlineCase() {
            return Flight.AirlineCase.forNumber(this.airlineCase);
        }

        /**
         * Two-constant case enum for field 4; ORG is reported only while orgCase equals 4.
         */
        public  enum OrgCase implements Internal.EnumLite {
            ORG(4),
            ORGNULLABLE_NOT_SET(0);
            private final int value;

            private OrgCase(int value) {
                this.value = value;
            }

            public static OrgCase forNumber(int number) {
                switch(number) {
                    case 0:
                        return ORGNULLABLE_NOT_SET;
                    case 4:
                        return ORG;
                    default:
                        return null;
                }
            }

            @Override
            public int getNumber() {
                return this.value;
            }
        }

        public OrgCase getOrgCase() {
            return Flight.OrgCase.forNumber(this.orgCase);
        }

        /**
         * Two-constant case enum for field 5; DST is reported only while dstCase equals 5.
         */
        public  enum DstCase implements Internal.EnumLite {
            DST(5),
            DSTNULLABLE_NOT_SET(0);
            private final int value;

            private DstCase(int value) {
                this.value = value;
            }

            public static DstCase forNumber(int number) {
                switch(number) {
                    case 0:
                        return DSTNULLABLE_NOT_SET;
                    case 5:
                        return DST;
                    default:
                        return null;
                }
            }

            @Override
            public int getNumber() {
                return this.value;
            }
        }

        public DstCase getDstCase() {
            return Flight.DstCase.forNumber(this.dstCase);
        }

        /**
         * Two-constant case enum for field 6; SQUAWK is reported only while squawkCase equals 6.
         */
        public  enum SquawkCase implements Internal.EnumLite {
            SQUAWK(6),
            SQUAWKNULLABLE_NOT_SET(0);
            private final int value;

            private SquawkCase(int value) {
                this.value = value;
            }

            public static SquawkCase forNumber(int number) {
                switch(number) {
                    case 0:
                        return SQUAWKNULLABLE_NOT_SET;
                    case 6:
                        return SQUAWK;
                    default:
                        return null;
                }
            }

            @Override
            public int getNumber() {
                return this.value;
            }
        }

        public SquawkCase getSquawkCase() {
            return Flight.SquawkCase.forNumber(this.squawkCase);
        }

        /**
         * Two-constant case enum for field 8, the double held in lat; LAT means latCase is 8.
         */
        public  enum LatCase implements Internal.EnumLite {
            LAT(8),
            LATNULLABLE_NOT_SET(0);
            private final int value;

            private LatCase(int value) {
                this.value = value;
            }

            public static LatCase forNumber(int number) {
                switch(number) {
                    case 0:
                        return LATNULLABLE_NOT_SET;
                    case 8:
                        return LAT;
                    default:
                        return null;
                }
            }

            @Override
            public int getNumber() {
                return this.value;
            }
        }

        public LatCase getLatCase() {
            return Flight.LatCase.forNumber(this.latCase);
        }

        /**
         * Two-constant case enum for field 9, the double held in lon; LON means lonCase is 9.
         */
        public  enum LonCase implements Internal.EnumLite {
            LON(9),
            LONNULLABLE_NOT_SET(0);
            private final int value;

            private LonCase(int value) {
                this.value = value;
            }

            public static LonCase forNumber(int number) {
                switch(number) {
                    case 0:
                        return LONNULLABLE_NOT_SET;
                    case 9:
                        return LON;
                    default:
                        return null;
                }
            }

            @Override
            public int getNumber() {
                return this.value;
            }
        }

        public LonCase getLonCase() {
            return Flight.LonCase.forNumber(this.lonCase);
        }

        /**
         * Two-constant case enum for field 10, the float held in alt; ALT means altCase is 10.
         */
        public  enum AltCase implements Internal.EnumLite {
            ALT(10),
            ALTNULLABLE_NOT_SET(0);
            private final int value;

            private AltCase(int value) {
                this.value = value;
            }

            public static AltCase forNumber(int number) {
                switch(number) {
                    case 0:
                        return ALTNULLABLE_NOT_SET;
                    case 10:
                        return ALT;
                    default:
                        return null;
                }
            }

            @Override
            public int getNumber() {
                return this.value;
            }
        }

        public AltCase getAltCase() {
            return Flight.AltCase.forNumber(this.altCase);
        }

        /**
         * Two-constant case enum for field 11, the float held in ang; ANG means angCase is 11.
         */
        public  enum AngCase implements Internal.EnumLite {
            ANG(11),
            ANGNULLABLE_NOT_SET(0);
            private final int value;

            private AngCase(int value) {
                this.value = value;
            }

            public static AngCase forNumber(int number) {
                switch(number) {
                    case 0:
                        return ANGNULLABLE_NOT_SET;
                    case 11:
                        return ANG;
                    default:
                        return null;
                }
            }

            @Override
            public int getNumber() {
                return this.value;
            }
        }

        public AngCase getAngCase() {
            return Flight.AngCase.forNumber(this.angCase);
        }

        /**
         * Two-constant case enum for field 12, the float held in spd; SPD means spdCase is 12.
         */
        public  enum SpdCase implements Internal.EnumLite {
            SPD(12),
            SPDNULLABLE_NOT_SET(0);
            private final int value;

            private SpdCase(int value) {
                this.value = value;
            }

            public static SpdCase forNumber(int number) {
                switch(number) {
                    case 0:
                        return SPDNULLABLE_NOT_SET;
                    case 12:
                        return SPD;
                    default:
                        return null;
                }
            }

            @Override
            public int getNumber() {
                return this.value;
            }
        }

        public SpdCase getSpdCase() {
            return Flight.SpdCase.forNumber(this.spdCase);
        }

        /**
         * Two-constant case enum for field 13, the float held in vspd; VSPD means vspdCase is 13.
         */
        public  enum VspdCase implements Internal.EnumLite {
            VSPD(13),
            VSPDNULLABLE_NOT_SET(0);
            private final int value;

            private VspdCase(int value) {
                this.value = value;
            }

            public static VspdCase forNumber(int number) {
                switch(number) {
                    case 0:
                        return VSPDNULLABLE_NOT_SET;
                    case 13:
                        return VSPD;
                    default:
                        return null;
                }
            }

            @Override
            public int getNumber() {
                return this.value;
            }
        }

        public VspdCase getVspdCase() {
            return Flight.VspdCase.forNumber(this.vspdCase);
        }

        public static final int FLIGHT_ID_FIELD_NUMBER = 1;
        /**
         * Starts empty rather than null, so isEmpty checks in writeTo, getSerializedSize and VISIT
         * never need a null test; an empty id is never written.
         */
        private String flightId_ = "";

        public String getFlightId() {
            return this.flightId_;
        }

        /**
         * These numbers must match both the case values in the getters and the tag constants in
         * MERGE_FROM_STREAM, where tag = field << 3 | wire type.
         */
        public static final int FNUM_FIELD_NUMBER = 2;
        public static final int AIRLINE_FIELD_NUMBER = 3;
        public static final int ORG_FIELD_NUMBER = 4;
        public static final int DST_FIELD_NUMBER = 5;
        public static final int SQUAWK_FIELD_NUMBER = 6;
        public static final int TIME_FIELD_NUMBER = 7;
        /**
         * Plain int with no case field, so zero is indistinguishable from absent: it is skipped on
         * write and treated as missing when merging.
         */
        private int time_;

        /**
         * Returns the stored value only while the case is 2 and falls back to "". The cast is safe
         * because only String values are ever assigned to fnum.
         */
        public String getFlightNumber() {
            return (String)(this.fnumCase == 2 ? this.fnum : "");
        }

        public String getAirline() {
            return (String)(airlineCase == 3 ? airline : "");
        }

        public String getOrg() {
            return (String)(orgCase == 4 ? org : "");
        }

        public String getDst() {
            return (String)(dstCase == 5 ? dst : "");
        }

        public String getSquawk() {
            return (String)(squawkCase == 6 ? squawk : "");
        }

        public int getTime() {
            return this.time_;
        }

        public static final int LAT_FIELD_NUMBER = 8;

        /**
         * Unboxes the stored Double only when latCase is 8; otherwise returns 0.0, so a set
         * latitude of exactly 0.0 looks the same here as an unset one.
         */
        public double getLat() {
            return this.latCase == 8 ? (Double)this.lat : (double)0.0F;
        }

        public static final int LON_FIELD_NUMBER = 9;

        public double getLon() {
            return this.lonCase == 9 ? (Double)this.lon : (double)0.0F;
        }

        public static final int ALT_FIELD_NUMBER = 10;

        /**
         * Unboxes the stored Float while altCase is 10, else 0; the same pattern holds for ang,
         * spd and vspd below.
         */
        public float getAlt() {
            return this.altCase == 10 ? (Float)this.alt : 0.0F;
        }

        public static final int ANG_FIELD_NUMBER = 11;

        public float getAng() {
            return this.angCase == 11 ? (Float)this.ang : 0.0F;
        }

        public static final int SPD_FIELD_NUMBER = 12;

        public float getSpd() {
            return this.spdCase == 12 ? (Float)this.spd : 0.0F;
        }

        public static final int VSPD_FIELD_NUMBER = 13;

        public float getVspd() {
            return this.vspdCase == 13 ? (Float)this.vspd : 0.0F;
        }

        /**
         * Writes fields in ascending field-number order. Every condition here must match the one
         * in getSerializedSize, or the cached size would disagree with the bytes actually written.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Proto3-style default skipping: an empty id produces no bytes at all.
            if (!this.flightId_.isEmpty()) {
                output.writeString(1, this.getFlightId());
            }
            // A oneof is written whenever its case is set, even when the string is empty, which is
            // what keeps "set but empty" distinct from "unset" across a round trip.
            if(this.fnumCase == 2)
                output.writeString(FNUM_FIELD_NUMBER, this.getFlightNumber());
            if(this.airlineCase == 3)
                output.writeString(AIRLINE_FIELD_NUMBER, this.getAirline());
            if(this.orgCase == 4)
                output.writeString(ORG_FIELD_NUMBER, this.getOrg());
            if(this.dstCase == 5)
                output.writeString(DST_FIELD_NUMBER, this.getDst());
            if(this.squawkCase == 6)
                output.writeString(SQUAWK_FIELD_NUMBER, this.getSquawk());
            // Zero time is omitted. A negative value still encodes as a ten-byte varint, because
            // writeInt32 sign-extends negatives.
            if (this.time_ != 0) {
                output.writeInt32(TIME_FIELD_NUMBER, this.time_);
            }
            // Doubles use the fixed 64-bit wire type. A latitude of 0.0 is still written when
            // latCase is 8, costing a 1-byte tag plus 8 data bytes.
            if(this.latCase == 8)
                output.writeDouble(LAT_FIELD_NUMBER, (Double)this.lat);
            if(this.lonCase == 9)
                output.writeDouble(LON_FIELD_NUMBER, (Double)this.lon);
            // Floats use the fixed 32-bit wire type, so each set float costs 5 bytes: a 1-byte tag
            // plus 4 data bytes.
            if(this.altCase == 10)
                output.writeFloat(ALT_FIELD_NUMBER, (Float)this.alt);
            if(this.angCase == 11)
                output.writeFloat(ANG_FIELD_NUMBER, (Float)this.ang);
            if(this.spdCase == 12)
                output.writeFloat(SPD_FIELD_NUMBER, (Float)this.spd);
            if(this.vspdCase == 13)
                output.writeFloat(VSPD_FIELD_NUMBER, (Float)this.vspd);
        }

        /**
         * Sums the encoded length of exactly the fields writeTo emits and caches it in
         * memoizedSerializedSize. Later calls reuse the cached value without rechecking any field.
         */
        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            // A cached value of -1 means not yet computed; any other value is returned at once.
            if (size != -1) return size;
            size = 0;
            if (!this.flightId_.isEmpty()) {
                // Example: id "AB" costs 1 tag byte + 1 length byte + 2 data bytes = 4.
                size += CodedOutputStream.computeStringSize(1, this.getFlightId());
            }
            if(this.fnumCase == 2)
                size += CodedOutputStream.computeStringSize(FNUM_FIELD_NUMBER, this.getFlightNumber());
            if(this.airlineCase == 3)
                size += CodedOutputStream.computeStringSize(AIRLINE_FIELD_NUMBER, this.getAirline());
            if(this.orgCase == 4)
                size += CodedOutputStream.computeStringSize(ORG_FIELD_NUMBER, this.getOrg());
            if(this.dstCase == 5)
                size += CodedOutputStream.computeStringSize(DST_FIELD_NUMBER, this.getDst());
            if(this.squawkCase == 6)
                size += CodedOutputStream.computeStringSize(SQUAWK_FIELD_NUMBER, this.getSquawk());
            if (this.time_ != 0) {
                // Example: time 300 costs 1 tag byte + 2 varint bytes = 3.
                size += CodedOutputStream.computeInt32Size(TIME_FIELD_NUMBER, this.time_);
            }
            // Each set double adds a fixed 9 bytes, whatever its value.
            if(this.latCase == 8)
                size += CodedOutputStream.computeDoubleSize(LAT_FIELD_NUMBER, (Double)this.lat);
            if(this.lonCase == 9)
                size += CodedOutputStream.computeDoubleSize(LON_FIELD_NUMBER, (Double)this.lon);
            // Each set float adds a fixed 5 bytes, whatever its value.
            if(this.altCase == 10)
                size += CodedOutputStream.computeFloatSize(ALT_FIELD_NUMBER, (Float)this.alt);
            if(this.angCase == 11)
                size += CodedOutputStream.computeFloatSize(ANG_FIELD_NUMBER, (Float)this.ang);
            if(this.spdCase == 12)
                size += CodedOutputStream.computeFloatSize(SPD_FIELD_NUMBER, (Float)this.spd);
            if(this.vspdCase == 13)
                size += CodedOutputStream.computeFloatSize(VSPD_FIELD_NUMBER, (Float)this.vspd);
            // Stored so that writing a Flight nested inside FlightList, which needs the length
            // first, does not recompute it.
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Parses a whole byte array into a new Flight. Malformed input or invalid UTF-8 in a
         * string field surfaces as InvalidProtocolBufferException.
         */
        public static Flight parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (Flight)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        /**
         * Returns the lazily built parser from GET_PARSER; FlightList uses it to read each nested
         * record.
         */
        public static Parser<Flight> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }


        /**
         * Single dispatch point the lite runtime calls for construction, builders, merging,
         * parsing and parser lookup; arg0 and arg1 mean different things per operation.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            // Loop flag for MERGE_FROM_STREAM; it becomes 1 at end of input or on an end-group
            // tag.
            int updated = 0;
            switch(method) {
                case NEW_MUTABLE_INSTANCE:
                    // Fresh mutable instance with all cases 0, used by the runtime as the target
                    // for parsing.
                    return new Flight();
                case IS_INITIALIZED:
                    // There are no required fields to check, so a non-null object is returned
                    // every time.
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    // No lists or nested mutable state to freeze, so there is nothing to do here.
                    return null;
                case NEW_BUILDER:
                    return new FlightBuilder();
                case VISIT:
                    // For VISIT, arg0 is the visitor that decides the outcome (for example
                    // merging) and arg1 is the other Flight.
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
                    Flight other = (Flight)arg1;
                    // The has-flags passed are non-empty tests, so an empty id in other counts as
                    // absent and cannot overwrite a non-empty id here.
                    this.flightId_ = visitor.visitString(!this.flightId_.isEmpty(), this.flightId_, !other.getFlightId().isEmpty(), other.getFlightId());
                    // Likewise zero counts as absent for time, so a merge keeps this time whenever
                    // other's time is 0.
                    this.time_ = visitor.visitInt(this.time_ != 0, this.time_, other.getTime() != 0, other.getTime());
                    // Switches on other's case: a set value is handed to the visitor together with
                    // whether this side also holds one; an unset one only reports whether this
                    // side is set.
                    switch (other.getFnumCase()) {
                        case FNUM:
                            this.fnum = visitor.visitOneofString(this.fnumCase == 2, this.fnum, other.fnum);
                            break;
                        case FNUMNULLABLE_NOT_SET:
                            // Tells the visitor whether this side holds the field while other does
                            // not; this.fnum is left as is.
                            visitor.visitOneofNotSet(this.fnumCase != 0);
                            break;
                        default:
                            break;
                    }
                    switch (other.getAirlineCase()) {
                        case AIRLINE:
                            this.airline = visitor.visitOneofString(this.airlineCase == 3, this.airline, other.airline);
                            break;
                        case AIRLINENULLABLE_NOT_SET:
                            visitor.visitOneofNotSet(this.airlineCase != 0);
                            break;
                        default:
                            break;
                    }
                    switch (other.getOrgCase()) {
                        case ORG:
                            this.org = visitor.visitOneofString(this.orgCase == 4, this.org, other.org);
                            break;
                        case ORGNULLABLE_NOT_SET:
                            visitor.visitOneofNotSet(this.orgCase != 0);
                            break;
                        default:
                            break;
                    }
                    switch (other.getDstCase()) {
                        case DST:
                            this.dst = visitor.visitOneofString(this.dstCase == 5, this.dst, other.dst);
                            break;
                        case DSTNULLABLE_NOT_SET:
                            visitor.visitOneofNotSet(this.dstCase != 0);
                            break;
                        default:
                            break;
                    }
                    switch (other.getSquawkCase()) {
                        case SQUAWK:
                            this.squawk = visitor.visitOneofString(this.squawkCase == 6, this.squawk, other.squawk);
                            break;
                        case SQUAWKNULLABLE_NOT_SET:
                            visitor.visitOneofNotSet(this.squawkCase != 0);
                            break;
                        default:
                            break;
                    }
                    // Example merge: this has lat 1.0 and other has lat 2.0, so this branch runs
                    // and the merge visitor keeps other's 2.0. If other's lat were unset, the
                    // not-set branch would leave 1.0 in place.
                    switch (other.getLatCase()) {
                        case LAT:
                            this.lat = visitor.visitOneofDouble(this.latCase == 8, this.lat, other.lat);
                            break;
                        case LATNULLABLE_NOT_SET:
                            visitor.visitOneofNotSet(this.latCase != 0);
                            break;
                        default:
                            break;
                    }
                    switch (other.getLonCase()) {
                        case LON:
                            this.lon = visitor.visitOneofDouble(this.lonCase == 9, this.lon, other.lon);
                            break;
                        case LONNULLABLE_NOT_SET:
                            visitor.visitOneofNotSet(this.lonCase != 0);
                            break;
                        default:
                            break;
                    }
                    switch (other.getAltCase()) {
                        case ALT:
                            this.alt = visitor.visitOneofFloat(this.altCase == 10, this.alt, other.alt);
                            break;
                        case ALTNULLABLE_NOT_SET:
                            visitor.visitOneofNotSet(this.altCase != 0);
                            break;
                        default:
                            break;
                    }
                    switch (other.getAngCase()) {
                        case ANG:
                            this.ang = visitor.visitOneofFloat(this.angCase == 11, this.ang, other.ang);
                            break;
                        case ANGNULLABLE_NOT_SET:
                            visitor.visitOneofNotSet(this.angCase != 0);
                            break;
                        default:
                            break;
                    }
                    switch (other.getSpdCase()) {
                        case SPD:
                            this.spd = visitor.visitOneofFloat(this.spdCase == 12, this.spd, other.spd);
                            break;
                        case SPDNULLABLE_NOT_SET:
                            visitor.visitOneofNotSet(this.spdCase != 0);
                            break;
                        default:
                            break;
                    }
                    switch (other.getVspdCase()) {
                        case VSPD:
                            this.vspd = visitor.visitOneofFloat(this.vspdCase == 13, this.vspd, other.vspd);
                            break;
                        case VSPDNULLABLE_NOT_SET:
                            visitor.visitOneofNotSet(this.vspdCase != 0);
                            break;
                        default:
                            break;
                    }
                    // Only a merge copies case numbers. Without this step a value stored above
                    // would be ignored by its getter, which checks the case, whenever this side
                    // had that field unset beforehand.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        if (other.fnumCase != 0) {
                            this.fnumCase = other.fnumCase;
                        }
                        if (other.airlineCase != 0) {
                            this.airlineCase = other.airlineCase;
                        }
                        if (other.orgCase != 0) {
                            this.orgCase = other.orgCase;
                        }
                        if (other.dstCase != 0) {
                            this.dstCase = other.dstCase;
                        }
                        if (other.squawkCase != 0) {
                            this.squawkCase = other.squawkCase;
                        }
                        // A zero case in other never clears this side's case, so merging in an
                        // unset field keeps this side's existing value.
                        if(other.latCase != 0) {
                            this.latCase = other.latCase;
                        }
                        if(other.lonCase!= 0) {
                            this.lonCase = other.lonCase;
                        }
                        if (other.altCase != 0) {
                            this.altCase = other.altCase;
                        }
                        if (other.angCase != 0) {
                            this.angCase = other.angCase;
                        }
                        if (other.spdCase != 0) {
                            this.spdCase = other.spdCase;
                        }
                        if (other.vspdCase != 0) {
                            this.vspdCase = other.vspdCase;
                        }
                    }

                    // VISIT returns the mutated instance itself.
                    return this;
                // Parses fields from arg0 into this instance until input ends; arg1, the extension
                // registry, is not used since Flight has no extensions or submessages.
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream)arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;

                    // Reads one tag per pass. Field cases use continue to read the next tag at
                    // once; case 0 and a failed skip set the flag so the loop stops.
                    while(updated == 0) {
                        try {
                            // A returned 0 means the stream has no more data.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    updated = 1;
                                    break;
                                // Tag 10 is field 1 with wire type 2, length-delimited. A repeated
                                // occurrence simply overwrites the earlier id.
                                case 10: {
                                    this.flightId_ = input.readStringRequireUtf8();
                                    continue;
                                }
                                // Tag 18 is field 2 with wire type 2. The string is read first and
                                // the case is set after it, so case and value change together once
                                // the read succeeds.
                                case 18: {
                                    String s3 = input.readStringRequireUtf8();
                                    this.fnumCase = 2;
                                    this.fnum = s3;
                                    continue;
                                }
                                case 26: {
                                    String s2 = input.readStringRequireUtf8();
                                    this.airlineCase = 3;
                                    this.airline = s2;
                                    continue;
                                }
                                case 34: {
                                    String s1 = input.readStringRequireUtf8();
                                    this.orgCase = 4;
                                    this.org = s1;
                                    continue;
                                }
                                case 42: {
                                    String s = input.readStringRequireUtf8();
                                    this.dstCase = 5;
                                    this.dst = s;
                                    continue;
                                }
                                case 50: {
                                    String s0 = input.readStringRequireUtf8();
                                    this.squawkCase = 6;
                                    this.squawk = s0;
                                    continue;
                                }
                                // Tag 56 is field 7 with wire type 0, a varint.
                                case 56: {
                                    this.time_ = input.readInt32();
                                    continue;
                                }
                                // Tag 65 is field 8 with wire type 1, fixed 64-bit. If lat occurs
                                // twice, the later value wins.
                                case 65:
                                    this.latCase = 8;
                                    this.lat = input.readDouble();
                                    continue;
                                case 73:
                                    this.lonCase = 9;
                                    this.lon = input.readDouble();
                                    continue;
                                // Tag 85 is field 10 with wire type 5, fixed 32-bit. Tags 93, 101
                                // and 109 are fields 11, 12 and 13 with the same wire type.
                                case 85:
                                    this.altCase = 10;
                                    this.alt = input.readFloat();
                                    continue;
                                case 93:
                                    this.angCase = 11;
                                    this.ang = input.readFloat();
                                    continue;
                                case 101:
                                    this.spdCase = 12;
                                    this.spd = input.readFloat();
                                    continue;
                                case 109:
                                    this.vspdCase = 13;
                                    this.vspd = input.readFloat();
                                    continue;
                                // Unrecognised tags are skipped and not stored anywhere, so
                                // re-serializing drops them. skipField returns false on an
                                // end-group tag, which ends this message.
                                default:
                                    if (!input.skipField(tag)) {
                                        updated = 1;
                                    }

                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Attaches this partly filled Flight to the parse error before
                            // wrapping it as an unchecked exception for the runtime to unwrap.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain I/O errors are first turned into a protocol-buffer parse error
                            // so callers see a single exception type.
                            throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                        }
                    }
                // MERGE_FROM_STREAM falls through to here after the loop ends, so it returns
                // DEFAULT_INSTANCE rather than this.
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                // Double-checked lazy creation. PARSER is volatile, so a parser published by one
                // thread is fully visible to others, and the lock keeps two threads from both
                // creating one.
                case GET_PARSER:
                    Parser parser = PARSER;
                    if (PARSER == null) {
                        synchronized(Flight.class) {
                            parser = PARSER;
                            // Re-checked under the lock because another thread may have set PARSER
                            // between the first check and acquiring the lock.
                            if (PARSER == null) {
                                parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }

                    return parser;
                default:
                    // Any operation not listed above is unsupported by this message.
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * Shared immutable all-unset instance. It serves as builder prototype, parser seed and the
         * value returned by GET_DEFAULT_INSTANCE.
         */
        private static final Flight DEFAULT_INSTANCE;
        /**
         * Null until the first GET_PARSER call.
         */
        private static volatile Parser<Flight> PARSER;

        // Each oneof value is held as an Object; its case field holds the field number while set, 0 otherwise.
        private Object fnum;
        /**
         * Case 0 means unset; the only other value the code assigns is 2, matching FNUM.
         */
        private int fnumCase = 0;

        private Object airline;
        private int airlineCase = 0;

        private Object org;
        private int orgCase = 0;

        private Object dst;
        private int dstCase = 0;

        private Object squawk;
        private int squawkCase = 0;

        /**
         * For lat and lon, the Object holds a boxed Double; the getters and writeTo cast to
         * Double, so any other type stored here would fail there.
         */
        private Object lat;
        private int latCase = 0;

        private Object lon;
        private int lonCase = 0;

        /**
         * For alt, ang, spd and vspd, the Object holds a boxed Float.
         */
        private Object alt;
        private int altCase = 0;

        private Object ang;
        private int angCase = 0;

        private Object spd;
        private int spdCase = 0;

        private Object vspd;
        private int vspdCase = 0;

        static {
            // Created before any builder or parser can exist, since both reach DEFAULT_INSTANCE
            // only through the initialised class.
            DEFAULT_INSTANCE = new Flight();
            // Freezing the default keeps a builder or merge from altering the shared prototype.
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * Read-side interface for FlightList; like FlightOrBuilder it declares no methods of its own.
     */
    public interface FlightListOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Wrapper message with one repeated field: the Flight records in wire order, held in flights_.
     */
    public  static final class FlightList extends
            GeneratedMessageLite<FlightList, FlightList.FlightListBuilder> implements FlightListOrBuilder {
        private FlightList() {}

        /**
         * Builder seeded with the immutable FlightList default, so a new builder starts with an
         * empty list.
         */
        public  static final class FlightListBuilder extends GeneratedMessageLite.Builder<FlightList, FlightList.FlightListBuilder> implements FlightListOrBuilder {
            private FlightListBuilder() {
                super(DEFAULT_INSTANCE);
            }
        }

        /**
         * Each element is written under field 1 as a length-delimited nested message.
         */
        public static final int FLIGHTS_FIELD_NUMBER = 1;

        /**
         * Returns the backing list itself rather than a copy; after makeImmutable it is the frozen
         * list.
         */
        public List<Flight> getFlightsList() {
            return this.flights_;
        }

        public int getFlightsCount() {
            return this.flights_.size();
        }

        /**
         * Writes each Flight in list order; an empty list produces zero bytes.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {

            // Each element is encoded as tag 10, then its length, then its bytes, which makes the
            // runtime ask the element for its serialized size.
            for(int i = 0; i < this.flights_.size(); ++i) {
                output.writeMessage(1, this.flights_.get(i));
            }
        }

        /**
         * Cached like Flight's size; -1 marks it not yet computed.
         */
        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;

                for(int i = 0; i < this.flights_.size(); ++i) {
                    // Example: a nested Flight of 20 bytes adds 1 tag byte + 1 length byte + 20 =
                    // 22.
                    size += CodedOutputStream.computeMessageSize(1, this.flights_.get(i));
                }

                this.memoizedSerializedSize = size;
                return size;
            }
        }

        /**
         * Parses a complete byte array into a FlightList; parse failures surface as
         * InvalidProtocolBufferException.
         */
        public static FlightList parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (FlightList)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        /**
         * Same dispatch contract as in Flight, but the only field here is a list that needs
         * freezing and copy-on-write.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new FlightList();
                // No required fields, so the check always succeeds with a non-null result.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // Freezes the list so later changes through getFlightsList are refused.
                case MAKE_IMMUTABLE:
                    this.flights_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new FlightListBuilder();
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
                    FlightList other = (FlightList)arg1;
                    // The visitor combines the two lists; with a merge the result holds this
                    // list's elements plus other's.
                    this.flights_ = visitor.visitList(this.flights_, other.flights_);

                    return this;
                // Appends one Flight per field-1 record until input ends, keeping the order they
                // appear in the bytes.
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream)arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;

                    boolean updated = false;
                    while (!updated) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    updated = true;
                                    break;
                                // Tag 10 is field 1 with wire type 2, length-delimited.
                                case 10:
                                    // The list may still be the shared empty list or a frozen one,
                                    // so a mutable copy is made before the first add.
                                    if (!this.flights_.isModifiable()) {
                                        this.flights_ = GeneratedMessageLite.mutableCopy(this.flights_);
                                    }
                                    // Reads the nested bytes with Flight's own parser and the
                                    // caller's extension registry.
                                    this.flights_.add(input.readMessage(Flight.parser(), extensionRegistry));
                                    break;
                                default:
                                    // Unknown fields are skipped and not kept; an end-group tag
                                    // stops the loop.
                                    if (!input.skipField(tag)) {
                                        updated = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wraps the parse error with the partial list attached, as Flight
                            // does.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                        }
                    }
                    // Leaves the switch and reaches the final return, which hands back
                    // DEFAULT_INSTANCE.
                    break;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Same volatile double-checked lazy creation as Flight's parser, but locked on
                    // FlightList.class.
                    Parser parser = PARSER;
                    if (PARSER == null) {
                        synchronized(FlightList.class) {
                            parser = PARSER;
                            if (PARSER == null) {
                                parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                default:
                    throw new UnsupportedOperationException();
            }
            // Reached only from MERGE_FROM_STREAM, since every other case returns or throws.
            return DEFAULT_INSTANCE;
        }

        private static final FlightList DEFAULT_INSTANCE;
        /**
         * Starts as the library's empty list; MERGE_FROM_STREAM replaces it with a mutable copy on
         * the first record.
         */
        private Internal.ProtobufList<Flight> flights_ = emptyProtobufList();
        /**
         * Null until the first GET_PARSER call on FlightList.
         */
        private static volatile Parser<FlightList> PARSER;


        static {
            // The default instance is built and frozen when the class loads, so its empty list is
            // immutable before any builder copies it.
            DEFAULT_INSTANCE = new FlightList();
            DEFAULT_INSTANCE.makeImmutable();
        }
    }
}
