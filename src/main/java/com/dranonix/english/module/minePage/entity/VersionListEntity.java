/*
 * Holds one VersionEntity under version_info. It has only a getter and a setter.
 */
package com.dranonix.english.module.minePage.entity;

public class VersionListEntity {
    private VersionEntity version_info;

    public VersionEntity getVersion_info() {
        return version_info;
    }

    public void setVersion_info(VersionEntity version_info) {
        this.version_info = version_info;
    }
}
