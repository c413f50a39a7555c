package com.zenverio.goms.kmg.model.json;

/**
 * 应急保障更改状态
 */
public class ModelProcessGuardKeyAndId {

    String key;
    /**
     * A single-letter String, not a char, so compare with equals against N, Y or D.
     */
    String process_status;// N:尚未开始，Y:进行中，D:已完成

    public String getKey() {
        return key;
    }

    public String getProcess_status() {
        return process_status;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setProcess_status(String process_status) {
        this.process_status = process_status;
    }
}
