package ys

/** Retrofit's HTTP annotations under the names the shrunk code uses (their alphabetical order in retrofit2.http). */
typealias a_2 = retrofit2.http.Body
typealias b_2 = retrofit2.http.DELETE
typealias f_2 = retrofit2.http.GET
typealias i_2 = retrofit2.http.Header
typealias k_2 = retrofit2.http.Headers
typealias l_2 = retrofit2.http.Multipart
typealias o_2 = retrofit2.http.POST
typealias p_2 = retrofit2.http.PUT
typealias q_2 = retrofit2.http.Part
typealias s_2 = retrofit2.http.Path
typealias t_2 = retrofit2.http.Query
typealias y_2 = retrofit2.http.Url
