package app.data.prebookingdraft

/** Parameter type of providers whose view models no screen opens. */
interface PrebookingDraftRepository
