package com.belronex.core.data.model.configuration

/** The configured web addresses; no data source supplies them yet. */
class UrlConfiguration
