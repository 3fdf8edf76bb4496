package com.belronex.core.domain.model.pairing

/** The pairing (pair-and-pay) that a code is validated against. */
class DomainPairingInfo
