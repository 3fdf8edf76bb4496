package zones

/* The zone types that the di providers build and hand on; no screen or job uses them. */

interface ZonePolicy
class DefaultZonePolicy : ZonePolicy
interface ZoneRepository
class DefaultZoneRepository : ZoneRepository
class ProviderZoneRepository : ZoneRepository
interface ZonePolicyRepository
interface FareService
