/*
 * Declares the airport table operations: sorted read, batch insert and full delete.
 */
package com.zenverio.goms.kmg.model.database.dao;

import com.zenverio.goms.kmg.model.green.BaseAirport;

import java.util.List;

public interface AirportDao {

    List<BaseAirport> getList();

    void insertAll(List<? extends BaseAirport> list);

    void deleteAll();

}
