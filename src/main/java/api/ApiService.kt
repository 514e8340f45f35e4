package api

/** The school-app repository, under the name the multi-type delegate's kind 18 takes it by. */
typealias ApiService = je.ApiService
