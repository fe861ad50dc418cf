package com.sybelor

/**
 * One row of the complaint list: its status, type and token number, as read from the complaint table.
 */
class Complaint(var status: String?, var type: String?, var token: String?)
