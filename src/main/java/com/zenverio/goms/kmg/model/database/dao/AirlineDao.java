/*
 * Declares the airline table operations: sorted read, batch insert and full delete.
 */
package com.zenverio.goms.kmg.model.database.dao;

import com.zenverio.goms.kmg.model.green.BaseAirline;

import java.util.List;

public interface AirlineDao {

    List<BaseAirline> getList();

    void insertAll(List<? extends BaseAirline> list);

    void deleteAll();

}
