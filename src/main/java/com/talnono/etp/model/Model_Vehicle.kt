/*
 * Mutable record of one vehicle's registration, owner, driver, tracking device and document file
 * paths, with a few list fields at the end. Almost every value is a nullable string, including
 * amount, capacity and flags such as isBlock and isDeleted. Callers therefore compare text rather
 * than numbers or booleans. Unlike the wrapper models, it has no serialization annotations and is
 * not Serializable.
 */
package com.talnono.etp.model

class Model_Vehicle {
    var id: String? = null
    var oldState: String? = null
    var ownerName: String? = null
    var licenseNo: String? = null
    var isRegisteredByOffice: String? = null
    var vehicleTypeId: String? = null
    var permitFilePath: String? = null
    var address: String? = null
    var deviceId: String? = null
    var ownerAadharNo: String? = null
    var ownerMobileNo: String? = null
    var driverName: String? = null
    var remark: String? = null
    var oldNum: String? = null
    var registeredBy: String? = null
    var deviceCompanyId: String? = null
    var number: String? = null
    var deviceSimNo: String? = null
    var capacity: String? = null

    var version: String? = null

    /**
     * This defaults to 0, so an unset status reads the same as a status of 0.
     */
    var status = 0
    var receiptNo: String? = null
    var isBlock: String? = null
    /**
     * Null means the value was never set and is distinct from false. Checks must handle three
     * states, for example active == true, and cannot use plain truthiness.
     */
    var active: Boolean? = null
    var transporterMobileNo: String? = null
    var rlw: String? = null
    var ownerAadharFilePath: String? = null
    var taxFilePath: String? = null
    var cc: String? = null
    var ulw: String? = null
    var isDeleted: String? = null
    var createdBy: String? = null
    var registrationId: String? = null
    var amount: String? = null
    var driverMobileNo: String? = null
    var activationKey: String? = null
    var permitNo: String? = null
    var series: String? = null
    var transporterId: String? = null
    var state: String? = null
    var serviceProvider: String? = null
    var certificateFilePath: String? = null
    var nfcTagId: String? = null
    var insuranceFilePath: String? = null
    var district: String? = null

    var trainingDate: String? = null
    var vehicleCode: String? = null

    /**
     * The vehicle list's own fields: the full registration number, whether an owner OTP was sent
     * for this row, and how many were sent.
     */
    var vehicleNo: String? = null
    var isVerified: Boolean? = null
    /**
     * Every new instance starts at 0, and nothing in this class changes the count.
     */
    var otpCount = 0


    /**
     * The output prints forty-four properties with capitalised labels but omits status, active,
     * vehicleCode, vehicleNo, isVerified and otpCount, so log lines do not show those values.
     */
    override fun toString(): String {
        return "ClassPojo [OldState = $oldState, OwnerName = $ownerName, licenseNo = $licenseNo" +
                ", IsRegisteredByOffice = $isRegisteredByOffice, VehicleTypeId = $vehicleTypeId" +
                ", PermitFilePath = $permitFilePath, Address = $address, DeviceId = $deviceId" +
                ", OwnerAadharNo = $ownerAadharNo, OwnerMobileNo = $ownerMobileNo, DriverName = $driverName" +
                ", Remark = $remark, OldNum = $oldNum, RegisteredBy = $registeredBy" +
                ", DeviceCompanyId = $deviceCompanyId, Number = $number, DeviceSIMNo = $deviceSimNo" +
                ", Capacity = $capacity, Version = $version, ReceiptNo = $receiptNo" +
                ", IsBlock = $isBlock, TransporterMobileNo = $transporterMobileNo, RLW = $rlw" +
                ", OwnerAadharFilePath = $ownerAadharFilePath, TaxFilePath = $taxFilePath" +
                ", CC = $cc, ULW = $ulw, IsDeleted = $isDeleted, CreatedBy = $createdBy" +
                ", RegistrationId = $registrationId, Amount = $amount, DriverMobileNo = $driverMobileNo" +
                ", ActivationKey = $activationKey, permitNo = $permitNo, Series = $series" +
                ", TransporterId = $transporterId, State = $state, ServiceProvider = $serviceProvider" +
                ", CertificateFilePath = $certificateFilePath, Id = $id, NFCTagId = $nfcTagId" +
                ", InsuranceFilePath = $insuranceFilePath, District = $district, TrainingDate = $trainingDate" +
                "]"
    }
}
