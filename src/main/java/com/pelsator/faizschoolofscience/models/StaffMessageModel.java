/*
 * Read-only holder of a staff member's name, qualification, position and image, with one getter
 * per field and no setters.
 */
package com.pelsator.faizschoolofscience.models;

public class StaffMessageModel {

    private String StaffName;
    private String StaffQualy;
    private String Position;
    private String StaffImg;

    public String getStaffName() {
        return StaffName;
    }

    public String getStaffQualy() {
        return StaffQualy;
    }

    public String getPosition() {
        return Position;
    }

    public String getStaffImg() {
        return StaffImg;
    }
}
