package com.zenverio.goms.travel.model;

/**
 * 评价实体
 */

public class EvaluationModel {
}
