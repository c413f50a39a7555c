/*
 * Holds the detail data for one flight as a tree of plain data objects: the root links a cargo and
 * headcount group, the flight's own info, two PrevOrAfterFlightBean slots and a list of segments.
 * Nearly every type is bare state exposed both as public fields and as getter and setter pairs, so
 * writing through either route changes the same value, and no setter validates its argument. The
 * only methods with logic are in FlightInfoBean, which turns a raw signature string into two
 * flags, and in ComputingDataBean, which turns a named numeric time value into display text using
 * Android string resources. Every class in the tree implements Serializable, which Java
 * serialization needs for each object reached through a non-transient field.
 */
package com.zenverio.goms.kmg.model.json;

import android.content.Context;
import android.text.TextUtils;

import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.kmg.R;

import java.io.Serializable;
import java.util.List;

//航班详情
public class ModelFlightDetails implements Serializable {


    /**
     * Flight type codes are plain ints from 0 to 4. FLIGHT_OTHER is 0, which is also the value any
     * int field holds when it was never set, so an int field that was never assigned matches
     * FLIGHT_OTHER.
     */
    public static final int FLIGHT_LOCAL = 1;   //航班类型 本场
    public static final int FLIGHT_STOP_TO = 2;   //航班类型 经停
    public static final int FLIGHT_DROP = 3;   //航班类型 降落
    public static final int FLIGHT_DELAY = 4;   //航班类型 延误
    public static final int FLIGHT_OTHER = 0;   //航班类型 无

    /**
     * Each of these object references stays null until something assigns it, and the getters
     * return the field as is, so callers must null-check before reading nested beans.
     */
    public FlightCargoBean flight_cargo;  //货物
    public FlightInfoBean flight_info;   //航班信息
    /**
     * prev_flight and after_flight share one type, so the same accessors read either one; only the
     * slot a bean sits in tells which of the two it is.
     */
    public PrevOrAfterFlightBean prev_flight;  //前面航班
    public PrevOrAfterFlightBean after_flight;  //后面航班
    /**
     * The list is stored and returned by reference, so a change a caller makes to it also shows up
     * in this object; it may be null or empty, and nothing here orders its entries.
     */
    public List<FlightSegmentsBean> flight_segments;

    public PrevOrAfterFlightBean getAfter_flight() {
        return after_flight;
    }

    public FlightCargoBean getFlight_cargo() {
        return flight_cargo;
    }

    public FlightInfoBean getFlight_info() {
        return flight_info;
    }

    public List<FlightSegmentsBean> getFlight_segments() {
        return flight_segments;
    }

    public PrevOrAfterFlightBean getPrev_flight() {
        return prev_flight;
    }

    public void setAfter_flight(PrevOrAfterFlightBean after_flight) {
        this.after_flight = after_flight;
    }

    public void setFlight_cargo(FlightCargoBean flight_cargo) {
        this.flight_cargo = flight_cargo;
    }

    public void setFlight_info(FlightInfoBean flight_info) {
        this.flight_info = flight_info;
    }

    public void setFlight_segments(List<FlightSegmentsBean> flight_segments) {
        this.flight_segments = flight_segments;
    }

    public void setPrev_flight(PrevOrAfterFlightBean prev_flight) {
        this.prev_flight = prev_flight;
    }

    @Override
    public String toString() {
        // Builds the text by concatenating each field, which calls each nested object's own
        // toString. A null field prints as null. None of the nested bean types here overrides
        // toString, so they print in the default class-name-and-hash form, and the output shows
        // which parts are present rather than their contents; list entries print the same way.
        return "ModelFlightDetails{" +
                "flight_cargo=" + flight_cargo +
                ", flight_info=" + flight_info +
                ", prev_flight=" + prev_flight +
                ", after_flight=" + after_flight +
                ", flight_segments=" + flight_segments +
                '}';
    }

    /**
     * Groups the cargo, crew and passenger breakdowns, each beside its own int total. The totals
     * are stored independently: nothing here sums the breakdown fields into them, so a total can
     * differ from its breakdown when the two are set separately.
     */
    public static class FlightCargoBean implements Serializable {

        public CargoBean getCargo() {
            return cargo;
        }

        public int getCargo_total() {
            return cargo_total;
        }

        public CrewBean getCrew() {
            return crew;
        }

        public int getCrew_total() {
            return crew_total;
        }

        public PassengerBean getPassenger() {
            return passenger;
        }

        public int getPassenger_total() {
            return passenger_total;
        }

        public void setCargo(CargoBean cargo) {
            this.cargo = cargo;
        }

        public void setCargo_total(int cargo_total) {
            this.cargo_total = cargo_total;
        }

        public void setCrew(CrewBean crew) {
            this.crew = crew;
        }

        public void setCrew_total(int crew_total) {
            this.crew_total = crew_total;
        }

        public void setPassenger(PassengerBean passenger) {
            this.passenger = passenger;
        }

        public void setPassenger_total(int passenger_total) {
            this.passenger_total = passenger_total;
        }


        /**
         * The int totals default to 0, so a total that was never set cannot be told apart from a
         * real zero. The object references default to null, so getCargo, getCrew and getPassenger
         * can return null.
         */
        public CargoBean cargo;
        public int cargo_total;
        public CrewBean crew;
        public int crew_total;
        public PassengerBean passenger;
        public int passenger_total;

        /**
         * Counts and weights come in pairs per category (baggage, goods, mail), all ints. This
         * code fixes no unit for the weights, and any field that was never set reads as 0.
         */
        public static class CargoBean implements Serializable {

            public int baggage_num;
            public int baggage_weight;
            public int goods_num;
            public int goods_weight;
            public int mail_num;
            public int mail_weight;

            public int getBaggage_num() {
                return baggage_num;
            }

            public int getBaggage_weight() {
                return baggage_weight;
            }

            public int getGoods_num() {
                return goods_num;
            }

            public int getGoods_weight() {
                return goods_weight;
            }

            public int getMail_num() {
                return mail_num;
            }

            public int getMail_weight() {
                return mail_weight;
            }

            public void setBaggage_num(int baggage_num) {
                this.baggage_num = baggage_num;
            }

            public void setBaggage_weight(int baggage_weight) {
                this.baggage_weight = baggage_weight;
            }

            public void setGoods_num(int goods_num) {
                this.goods_num = goods_num;
            }

            public void setGoods_weight(int goods_weight) {
                this.goods_weight = goods_weight;
            }

            public void setMail_num(int mail_num) {
                this.mail_num = mail_num;
            }

            public void setMail_weight(int mail_weight) {
                this.mail_weight = mail_weight;
            }
        }

        /**
         * Crew headcount split into three int counts by role; a role that was never set reads as
         * 0, and no total is derived here.
         */
        public static class CrewBean implements Serializable {

            public int pilot_num;
            public int security_num;
            public int steward_num;

            public int getPilot_num() {
                return pilot_num;
            }

            public int getSecurity_num() {
                return security_num;
            }

            public int getSteward_num() {
                return steward_num;
            }

            public void setPilot_num(int pilot_num) {
                this.pilot_num = pilot_num;
            }

            public void setSecurity_num(int security_num) {
                this.security_num = security_num;
            }

            public void setSteward_num(int steward_num) {
                this.steward_num = steward_num;
            }
        }

        /**
         * Passenger counts along two separate splits, one by adult, children and babies and one by
         * first, business and economy class. Nothing here checks that the two splits add up to the
         * same number, or that either matches passenger_total.
         */
        public static class PassengerBean implements Serializable {

            public int adult_num;
            public int babies_num;
            public int business_class_num;
            public int children_num;
            public int economy_class_num;
            public int first_class_num;

            public int getAdult_num() {
                return adult_num;
            }

            public int getBabies_num() {
                return babies_num;
            }

            public int getBusiness_class_num() {
                return business_class_num;
            }

            public int getChildren_num() {
                return children_num;
            }

            public int getEconomy_class_num() {
                return economy_class_num;
            }

            public int getFirst_class_num() {
                return first_class_num;
            }

            public void setAdult_num(int adult_num) {
                this.adult_num = adult_num;
            }

            public void setBabies_num(int babies_num) {
                this.babies_num = babies_num;
            }

            public void setBusiness_class_num(int business_class_num) {
                this.business_class_num = business_class_num;
            }

            public void setChildren_num(int children_num) {
                this.children_num = children_num;
            }

            public void setEconomy_class_num(int economy_class_num) {
                this.economy_class_num = economy_class_num;
            }

            public void setFirst_class_num(int first_class_num) {
                this.first_class_num = first_class_num;
            }
        }
    }

    /**
     * Information about the flight itself, including places, gate, stand, runway, counts, a
     * process record and several lists of named values. signature_is_complete is private and has
     * no getter, so callers read it only through isElectronicComplete and isElectronicVisible.
     */
    public static class FlightInfoBean implements Serializable {

        public String aoc_notice;    //aoc
        public AttentionInfoBean attention_info;   //关注
        /**
         * is_strict_ctrl is an int rather than a boolean, so callers compare it against numbers;
         * it reads as 0 when never set.
         */
        public int is_strict_ctrl;
        public String baggage_turntable;     //转盘
        /**
         * board_num, check_in_num and security_check_num are independent int counts that default
         * to 0; nothing here relates one to another.
         */
        public int board_num;
        public int check_in_num;
        public String fdst;  //目的地
        public String fid;
        public int flight_status_code;
        public String forg;
        public String funm;
        public String gate;
        public String in_or_out;    //出港还是进港
        public String parking;     //停机位
        public String runway;//跑道
        public int security_check_num;
        /**
         * process_info holds a single ProcessInfoBean, not a list; more nodes sit in its
         * related_detail list.
         */
        public ProcessInfoBean process_info;  //航班记录
        /**
         * The two checks below read this field in three ways: null hides the signature item, any
         * non-null string shows it, and only the exact lowercase text true marks it complete.
         */
        private String signature_is_complete;    //电子放行签字 存在并且值为true时候，签字完成
        public boolean is_vip;//是否是VIP航班
        /**
         * is_cargo_flight and the five fields after it, down to way_point_info, have no getter or
         * setter and are reached only as public fields.
         */
        public boolean is_cargo_flight;//是否是货班
        public List<ComputingDataBean> computing_data;
        public DynamicMsgBean dynamic_msg;
        public long tobt;
        public List<ReleaseDataBean> release_data;
        /**
         * way_point_info reuses ReleaseDataBean, so each entry is likewise a color string, a name
         * and a value.
         */
        public List<ReleaseDataBean> way_point_info;
        public boolean isIs_vip() {
            return is_vip;
        }

        public void setIs_vip(boolean is_vip) {
            this.is_vip = is_vip;
        }

        /**
         * Returns true only for the exact string true. The null check comes first, so a field that
         * was never set gives false instead of a NullPointerException, and equals is
         * case-sensitive, so TRUE gives false. Examples: null gives false, "false" gives false,
         * "true" gives true.
         */
        public boolean isElectronicComplete() {
            return signature_is_complete != null && signature_is_complete.equals("true");
        }

        /**
         * Visible means present at all. Any non-null value returns true, including "false", so the
         * signature can be visible but not complete, as when the field holds "false".
         */
        public boolean isElectronicVisible() {
            return signature_is_complete != null;
        }

        public String getAoc_notice() {
            return aoc_notice;
        }

        public AttentionInfoBean getAttention_info() {
            return attention_info;
        }

        public String getBaggage_turntable() {
            return baggage_turntable;
        }

        public int getBoard_num() {
            return board_num;
        }

        public int getCheck_in_num() {
            return check_in_num;
        }

        public String getFdst() {
            return fdst;
        }

        public String getFid() {
            return fid;
        }

        public int getFlight_status_code() {
            return flight_status_code;
        }

        public String getForg() {
            return forg;
        }

        public String getFunm() {
            return funm;
        }

        public String getGate() {
            return gate;
        }

        public String getIn_or_out() {
            return in_or_out;
        }

        public int getIs_strict_ctrl() {
            return is_strict_ctrl;
        }

        public String getParking() {
            return parking;
        }

        public ProcessInfoBean getProcess_info() {
            return process_info;
        }

        public String getRunway() {
            return runway;
        }

        public int getSecurity_check_num() {
            return security_check_num;
        }

        public void setAoc_notice(String aoc_notice) {
            this.aoc_notice = aoc_notice;
        }

        public void setAttention_info(AttentionInfoBean attention_info) {
            this.attention_info = attention_info;
        }

        public void setBaggage_turntable(String baggage_turntable) {
            this.baggage_turntable = baggage_turntable;
        }

        public void setBoard_num(int board_num) {
            this.board_num = board_num;
        }

        public void setCheck_in_num(int check_in_num) {
            this.check_in_num = check_in_num;
        }

        public void setFdst(String fdst) {
            this.fdst = fdst;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public void setFlight_status_code(int flight_status_code) {
            this.flight_status_code = flight_status_code;
        }

        public void setForg(String forg) {
            this.forg = forg;
        }

        public void setFunm(String funm) {
            this.funm = funm;
        }

        public void setGate(String gate) {
            this.gate = gate;
        }

        public void setIn_or_out(String in_or_out) {
            this.in_or_out = in_or_out;
        }

        public void setIs_strict_ctrl(int is_strict_ctrl) {
            this.is_strict_ctrl = is_strict_ctrl;
        }

        public void setParking(String parking) {
            this.parking = parking;
        }

        public void setProcess_info(ProcessInfoBean process_info) {
            this.process_info = process_info;
        }

        public void setRunway(String runway) {
            this.runway = runway;
        }

        public void setSecurity_check_num(int security_check_num) {
            this.security_check_num = security_check_num;
        }

        /**
         * This is the only way to set signature_is_complete from outside, since the field is
         * private. Passing null makes both electronic checks return false.
         */
        public void setSignature_is_complete(String signature_is_complete) {
            this.signature_is_complete = signature_is_complete;
        }

        /**
         * One process record: a node name and long time, a DetailBean with four fixed named steps,
         * a list of related nodes and an int type. Unset times read as 0, and detail and
         * related_detail read as null.
         */
        public static class ProcessInfoBean implements Serializable {

            public DetailBean detail;
            public String process_node_name;
            public long process_node_time;
            public List<RelatedDetailBean> related_detail;
            public int type;

            public DetailBean getDetail() {
                return detail;
            }

            public String getProcess_node_name() {
                return process_node_name;
            }

            public long getProcess_node_time() {
                return process_node_time;
            }

            public List<RelatedDetailBean> getRelated_detail() {
                return related_detail;
            }

            public int getType() {
                return type;
            }

            public void setDetail(DetailBean detail) {
                this.detail = detail;
            }

            public void setProcess_node_name(String process_node_name) {
                this.process_node_name = process_node_name;
            }

            /**
             * Two overloads exist. An int argument picks this one and widens to long, a long
             * argument picks the other, and both store into the same long field.
             */
            public void setProcess_node_time(int process_node_time) {
                this.process_node_time = process_node_time;
            }

            public void setProcess_node_time(long process_node_time) {
                this.process_node_time = process_node_time;
            }

            public void setRelated_detail(List<RelatedDetailBean> related_detail) {
                this.related_detail = related_detail;
            }

            public void setType(int type) {
                this.type = type;
            }

            /**
             * Four fixed process steps, each a ProcessBean that is null when that step was never
             * set. A step is read by its field, not looked up by name.
             */
            public static class DetailBean implements Serializable {

                public ProcessBean aircraft_push;
                public ProcessBean board_begin;
                public ProcessBean board_finish;
                public ProcessBean take_off;

                public ProcessBean getAircraft_push() {
                    return aircraft_push;
                }

                public ProcessBean getBoard_begin() {
                    return board_begin;
                }

                public ProcessBean getBoard_finish() {
                    return board_finish;
                }

                public ProcessBean getTake_off() {
                    return take_off;
                }

                public void setAircraft_push(ProcessBean aircraft_push) {
                    this.aircraft_push = aircraft_push;
                }

                public void setBoard_begin(ProcessBean board_begin) {
                    this.board_begin = board_begin;
                }

                public void setBoard_finish(ProcessBean board_finish) {
                    this.board_finish = board_finish;
                }

                public void setTake_off(ProcessBean take_off) {
                    this.take_off = take_off;
                }

                /**
                 * One step: two name strings, cn_name and name, plus a long node_time that
                 * defaults to 0.
                 */
                public static class ProcessBean implements Serializable {

                    public String cn_name;
                    public String name;
                    public long node_time;

                    public String getCn_name() {
                        return cn_name;
                    }

                    public String getName() {
                        return name;
                    }

                    public long getNode_time() {
                        return node_time;
                    }

                    public void setCn_name(String cn_name) {
                        this.cn_name = cn_name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    /**
                     * The setter takes an int, so a value set through it stays within the int
                     * range (at most 2147483647), even though the field is long. Larger values
                     * have to be assigned to the public field directly.
                     */
                    public void setNode_time(int node_time) {
                        this.node_time = node_time;
                    }
                }
            }

            /**
             * A related process node with an int node_sort. Nothing here sorts a list of these, so
             * their order comes from whoever builds or reads the list.
             */
            public static class RelatedDetailBean implements Serializable {

                public String node_name;
                public long node_time;
                public int node_sort;

                public String getNode_name() {
                    return node_name;
                }

                public int getNode_sort() {
                    return node_sort;
                }

                public long getNode_time() {
                    return node_time;
                }

                public void setNode_name(String node_name) {
                    this.node_name = node_name;
                }

                public void setNode_sort(int node_sort) {
                    this.node_sort = node_sort;
                }

                public void setNode_time(long node_time) {
                    this.node_time = node_time;
                }

                /**
                 * Puts node_name in single quotes, so a null name prints as 'null'. For example,
                 * name A, time 5 and sort 1 print as RelatedDetailBean{node_name='A', node_time=5,
                 * node_sort=1}.
                 */
                @Override
                public String toString() {
                    return "RelatedDetailBean{" +
                            "node_name='" + node_name + '\'' +
                            ", node_time=" + node_time +
                            ", node_sort=" + node_sort +
                            '}';
                }
            }
        }

        /**
         * Two independent attention flags, is_flight_attention and is_fnum_attention; both default
         * to false, and setting one does not change the other.
         */
        public static class AttentionInfoBean implements Serializable {

            public boolean is_flight_attention;
            public boolean is_fnum_attention;

            public boolean isIs_flight_attention() {
                return is_flight_attention;
            }

            public boolean isIs_fnum_attention() {
                return is_fnum_attention;
            }

            public void setIs_flight_attention(boolean is_flight_attention) {
                this.is_flight_attention = is_flight_attention;
            }

            public void setIs_fnum_attention(boolean is_fnum_attention) {
                this.is_fnum_attention = is_fnum_attention;
            }
        }


        /**
         * A display row of three strings: name, value and a color. This code checks none of them,
         * so any of them may be null.
         */
        public static class ReleaseDataBean implements Serializable {
            public String color;
            public String name;
            public String value;

            public String getColor() {
                return color;
            }

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        /**
         * A named time value. getValue() returns the raw long, while getValue(Context) turns it
         * into display text; isATOBT and isCTOT match the name.
         */
        public static class ComputingDataBean implements Serializable {

            public String name;
            public long value;

            public String getName() {
                return name;
            }

            public long getValue() {
                return value;
            }

            /**
             * Tests in order. A negative value whose name is ATOBT gives the R.string.record text.
             * Otherwise a zero value gives R.string.no_data_2. Otherwise the value times 1000 goes
             * to DateUtil.formatDate with pattern HHmm. A negative value under any other name,
             * such as CTOT, is not caught and goes on to formatting. The context is used only in
             * the first two branches. Examples: ATOBT with -1 gives record, CTOT with 0 gives
             * no_data_2, and a value of 3600 passes 3600000 to formatDate.
             */
            public String getValue(Context context) {
                if (value < 0 && isATOBT()) {
                    return context.getString(R.string.record);
                } else if (value == 0) {
                    return context.getString(R.string.no_data_2);
                }
                return DateUtil.formatDate("HHmm", value * 1000);
            }

            /**
             * Both name checks use TextUtils.equals against a fixed literal, so a null name
             * returns false instead of throwing. The match is exact and case-sensitive, so atobt
             * does not count.
             */
            public boolean isATOBT() {
                return TextUtils.equals("ATOBT", name);
            }

            public boolean isCTOT() {
                return TextUtils.equals("CTOT", name);
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setValue(long value) {
                this.value = value;
            }
        }

        /**
         * A message string paired with a long time value; time reads as 0 and msg as null when
         * never set.
         */
        public static class DynamicMsgBean implements Serializable {
            public String msg;
            public long time;

            public String getMsg() {
                return msg;
            }

            public long getTime() {
                return time;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public void setTime(long time) {
                this.time = time;
            }
        }
    }

    /**
     * A summary of one neighbouring flight, used for both prev_flight and after_flight. Arrival
     * and departure each have three long times (scheduled, actual and estimated) that read 0 when
     * unset, plus org_timezone and dst_timezone strings kept beside them; nothing here converts
     * times between zones.
     */
    public static class PrevOrAfterFlightBean implements Serializable {

        public String fnum;
        public String forg;
        public String fdst;
        public int flight_status_code;
        public long scheduled_arrtime;
        public long actual_arrtime;
        public long estimated_arrtime;
        public long scheduled_deptime;
        public long actual_deptime;
        public long estimated_deptime;
        public String org_timezone;
        public String dst_timezone;

        public long getActual_arrtime() {
            return actual_arrtime;
        }

        public long getActual_deptime() {
            return actual_deptime;
        }

        public String getDst_timezone() {
            return dst_timezone;
        }

        public long getEstimated_arrtime() {
            return estimated_arrtime;
        }

        public long getEstimated_deptime() {
            return estimated_deptime;
        }

        public String getFdst() {
            return fdst;
        }

        public int getFlight_status_code() {
            return flight_status_code;
        }

        public String getFnum() {
            return fnum;
        }

        public String getForg() {
            return forg;
        }

        public String getOrg_timezone() {
            return org_timezone;
        }

        public long getScheduled_arrtime() {
            return scheduled_arrtime;
        }

        public long getScheduled_deptime() {
            return scheduled_deptime;
        }

        public void setActual_arrtime(long actual_arrtime) {
            this.actual_arrtime = actual_arrtime;
        }

        public void setActual_deptime(long actual_deptime) {
            this.actual_deptime = actual_deptime;
        }

        public void setDst_timezone(String dst_timezone) {
            this.dst_timezone = dst_timezone;
        }

        public void setEstimated_arrtime(long estimated_arrtime) {
            this.estimated_arrtime = estimated_arrtime;
        }

        public void setEstimated_deptime(long estimated_deptime) {
            this.estimated_deptime = estimated_deptime;
        }

        public void setFdst(String fdst) {
            this.fdst = fdst;
        }

        public void setFlight_status_code(int flight_status_code) {
            this.flight_status_code = flight_status_code;
        }

        public void setFnum(String fnum) {
            this.fnum = fnum;
        }

        public void setForg(String forg) {
            this.forg = forg;
        }

        public void setOrg_timezone(String org_timezone) {
            this.org_timezone = org_timezone;
        }

        public void setScheduled_arrtime(long scheduled_arrtime) {
            this.scheduled_arrtime = scheduled_arrtime;
        }

        public void setScheduled_deptime(long scheduled_deptime) {
            this.scheduled_deptime = scheduled_deptime;
        }
    }

    /**
     * One entry of flight_segments. is_slideback is a boolean, while is_segment and is_current are
     * int flags, so callers compare those against numbers. flight_percent is an int with no range
     * check here.
     */
    public static class FlightSegmentsBean implements Serializable {

        public boolean is_slideback;
        public String fid;
        public int is_segment;
        public String aircraft_num;
        public int is_current;
        public String aircraft_model;
        public String aircraft_seat_type;
        public int flight_percent;
        public String dst_timezone;
        public String fdst;
        public String org_timezone;
        public String forg;
        public int flight_status_code;

        //机场详情
        public ForgInfoBean fdst_info;
        /**
         * fdst_info and forg_info share the ForgInfoBean type, so only the field a bean sits in
         * says which end it describes; either may be null.
         */
        public ForgInfoBean forg_info;

        /**
         * Details for one airport end of a segment: three long times (scheduled, estimated and
         * actual), coordinates as doubles, a status as both an int code and text, plus temperature
         * and weather_pic strings.
         */
        public static class ForgInfoBean implements Serializable {

            public long actual_time;
            public String airport_iata;
            public double airport_lat;
            public double airport_lon;
            public String airport_name_cn;
            public int airport_type;
            public long estimated_time;
            public long scheduled_time;
            public boolean source_is_adsb;
            public int status;
            public String status_text;
            public String temperature;
            public String weather_pic;
            public int jetlag_second_minuend;

            public long getActual_time() {
                return actual_time;
            }

            public String getAirport_iata() {
                return airport_iata;
            }

            /**
             * airport_lat and airport_lon have getters but no setters, so they change only by
             * assigning the public fields; both read 0.0 when never set.
             */
            public double getAirport_lat() {
                return airport_lat;
            }

            public double getAirport_lon() {
                return airport_lon;
            }

            public String getAirport_name_cn() {
                return airport_name_cn;
            }

            public int getAirport_type() {
                return airport_type;
            }

            public long getEstimated_time() {
                return estimated_time;
            }

            public int getJetlag_second_minuend() {
                return jetlag_second_minuend;
            }

            public long getScheduled_time() {
                return scheduled_time;
            }

            public int getStatus() {
                return status;
            }

            public String getStatus_text() {
                return status_text;
            }

            public String getTemperature() {
                return temperature;
            }

            public String getWeather_pic() {
                return weather_pic;
            }

            public boolean isSource_is_adsb() {
                return source_is_adsb;
            }

            /**
             * This setter takes an int, although actual_time is a long, so through it actual_time
             * stays within the int range. setEstimated_time and setScheduled_time take longs.
             */
            public void setActual_time(int actual_time) {
                this.actual_time = actual_time;
            }

            public void setAirport_iata(String airport_iata) {
                this.airport_iata = airport_iata;
            }

            public void setAirport_name_cn(String airport_name_cn) {
                this.airport_name_cn = airport_name_cn;
            }

            public void setAirport_type(int airport_type) {
                this.airport_type = airport_type;
            }

            public void setEstimated_time(long estimated_time) {
                this.estimated_time = estimated_time;
            }

            public void setJetlag_second_minuend(int jetlag_second_minuend) {
                this.jetlag_second_minuend = jetlag_second_minuend;
            }

            public void setScheduled_time(long scheduled_time) {
                this.scheduled_time = scheduled_time;
            }

            public void setSource_is_adsb(boolean source_is_adsb) {
                this.source_is_adsb = source_is_adsb;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setStatus_text(String status_text) {
                this.status_text = status_text;
            }

            public void setTemperature(String temperature) {
                this.temperature = temperature;
            }

            public void setWeather_pic(String weather_pic) {
                this.weather_pic = weather_pic;
            }
        }

        public String getAircraft_model() {
            return aircraft_model;
        }

        public String getAircraft_num() {
            return aircraft_num;
        }

        public String getAircraft_seat_type() {
            return aircraft_seat_type;
        }

        public String getDst_timezone() {
            return dst_timezone;
        }

        public String getFdst() {
            return fdst;
        }

        public ForgInfoBean getFdst_info() {
            return fdst_info;
        }

        public String getFid() {
            return fid;
        }

        public int getFlight_percent() {
            return flight_percent;
        }

        public int getFlight_status_code() {
            return flight_status_code;
        }

        public String getForg() {
            return forg;
        }

        public ForgInfoBean getForg_info() {
            return forg_info;
        }

        public int getIs_current() {
            return is_current;
        }

        public int getIs_segment() {
            return is_segment;
        }

        public String getOrg_timezone() {
            return org_timezone;
        }

        public boolean isIs_slideback() {
            return is_slideback;
        }

        public void setAircraft_model(String aircraft_model) {
            this.aircraft_model = aircraft_model;
        }

        public void setAircraft_num(String aircraft_num) {
            this.aircraft_num = aircraft_num;
        }

        public void setAircraft_seat_type(String aircraft_seat_type) {
            this.aircraft_seat_type = aircraft_seat_type;
        }

        public void setDst_timezone(String dst_timezone) {
            this.dst_timezone = dst_timezone;
        }

        public void setFdst(String fdst) {
            this.fdst = fdst;
        }

        public void setFdst_info(ForgInfoBean fdst_info) {
            this.fdst_info = fdst_info;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public void setFlight_percent(int flight_percent) {
            this.flight_percent = flight_percent;
        }

        public void setForg(String forg) {
            this.forg = forg;
        }

        public void setForg_info(ForgInfoBean forg_info) {
            this.forg_info = forg_info;
        }

        public void setIs_current(int is_current) {
            this.is_current = is_current;
        }

        public void setIs_segment(int is_segment) {
            this.is_segment = is_segment;
        }

        public void setIs_slideback(boolean is_slideback) {
            this.is_slideback = is_slideback;
        }

        public void setOrg_timezone(String org_timezone) {
            this.org_timezone = org_timezone;
        }
    }
}
