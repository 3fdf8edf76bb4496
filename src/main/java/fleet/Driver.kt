package fleet

import com.belronex.core.domain.model.address.DomainAddress

/** A free taxi and where it is. */
data class Driver(val id: String, val address: DomainAddress?)
