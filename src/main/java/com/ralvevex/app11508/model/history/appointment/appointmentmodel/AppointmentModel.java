package com.ralvevex.app11508.model.history.appointment.appointmentmodel;

import com.ralvevex.app11508.model.history.appointment.AppointmentService;
import com.ralvevex.app11508.model.history.appointment.AppointmentStaff;
import com.ralvevex.app11508.model.settings.Currency;

import org.joda.time.LocalDateTime;

import java.util.List;

/**
 * One appointment of GET v2/bookings/Profile and v2/bookings/{bookingInfoId}. bookingInfoId opens
 * it, bookingId is the number shown to the client and referenceNumber declines it. duration is in
 * minutes. isAbleToCancel tells whether the cancellation window is still open.
 * Kotlin code reads it both as properties and through the accessors, so it stays a Java bean.
 */
public class AppointmentModel {

    private int bookingInfoId;
    private int bookingId;
    private String referenceNumber;
    private LocalDateTime bookingDate;
    private AppointmentStatus status;
    private List<AppointmentService> appointmentServices;
    private List<AppointmentStaff> appointmentStaffs;
    private Currency currency;
    private double price;
    private double deposit;
    private double discount;
    private int duration;
    private boolean isAbleToCancel;

    public int getBookingInfoId() {
        return bookingInfoId;
    }

    public int getBookingId() {
        return bookingId;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public LocalDateTime getBookingDate() {
        return bookingDate;
    }

    public AppointmentStatus getStatus() {
        return status;
    }

    public void setStatus(AppointmentStatus status) {
        this.status = status;
    }

    public List<AppointmentService> getAppointmentServices() {
        return appointmentServices;
    }

    public List<AppointmentStaff> getAppointmentStaffs() {
        return appointmentStaffs;
    }

    public Currency getCurrency() {
        return currency;
    }

    public double getPrice() {
        return price;
    }

    public double getDeposit() {
        return deposit;
    }

    public double getDiscount() {
        return discount;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isAbleToCancel() {
        return isAbleToCancel;
    }

    @Override
    public String toString() {
        return "AppointmentModel{bookingInfoId=" + bookingInfoId + ", bookingId=" + bookingId
                + ", referenceNumber='" + referenceNumber + "', bookingDate=" + bookingDate
                + ", status=" + status + '}';
    }
}
