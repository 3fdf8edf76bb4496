package app.data.supportchat

/** Parameter type of providers whose view models no screen opens. */
interface SupportChatRepository
