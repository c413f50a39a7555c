package com.zenverio.goms.kmg.model.json

/**
 * Names a duty by id and name, with an optional list of assigned People.
 */
data class Duty(
        var id: Int,
        var name: String,
        var peoples: List<People>?)
