/*
 * Read-only version record holding the version id, update description and download URL as strings,
 * with getters only; nothing here compares versions.
 */
package com.dranonix.english.module.minePage.entity;

/**
 * 软件版本信息
 */
public class VersionEntity {
    private String application_version_id;
    private String application_update_desc;
    private String application_down_url;

    public String getApplication_version_id() {
        return application_version_id;
    }

    public String getApplication_update_desc() {
        return application_update_desc;
    }

    public String getApplication_down_url() {
        return application_down_url;
    }
}
