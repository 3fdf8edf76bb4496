package xt

typealias RideRepository = rides.RideRepository
