-- The database schema of the server, in its plainest form: one table per CMP entity bean (see
-- META-INF/saturn-cmp-orm.xml) and per object path of the query generator (QueryMapping.properties),
-- and the tables that the code's own SQL names. Generated from the sources.

create table blackduck_project (
    id varchar primary key,
    external_blackduck_project_id varchar,
    run_time integer,
    run_sunday boolean,
    run_monday boolean,
    run_tuesday boolean,
    run_wednesday boolean,
    run_thursday boolean,
    run_friday boolean,
    run_saturday boolean
);

create table blackduck_repository (
    id varchar primary key,
    repository_id varchar,
    external_blackduck_project_id varchar,
    analysis_directory varchar,
    analysis_status varchar,
    blackduck_project_id varchar
);

create table category (
    id varchar primary key
);

create table category_link (
    id varchar primary key,
    project varchar
);

create table datamart_drill_down (
    id varchar primary key,
    to_report_id varchar,
    from_metric_id varchar
);

create table datamart_drill_down_property (
    id varchar primary key,
    drill_down_id varchar,
    key varchar,
    value varchar
);

create table datamart_metric (
    id varchar primary key,
    report_id varchar,
    datamart_version varchar,
    label varchar,
    family varchar,
    query varchar,
    permission varchar,
    description varchar,
    created_by varchar,
    last_modified_by varchar,
    enabled boolean,
    version integer,
    date_created timestamp,
    date_last_modified timestamp,
    deleted boolean
);

create table datamart_metric_parameter (
    id varchar primary key,
    metric_id varchar,
    name varchar
);

create table datamart_metric_property (
    id varchar primary key,
    metric_id varchar,
    key varchar,
    value varchar
);

create table datamart_report (
    id varchar primary key,
    created_by varchar,
    last_modified_by varchar,
    object_type varchar,
    time_scale varchar,
    label varchar,
    description varchar,
    chart_url varchar,
    version integer,
    date_created timestamp,
    date_last_modified timestamp,
    deleted boolean
);

create table datamart_report_property (
    id varchar primary key,
    report_id varchar,
    key varchar,
    value varchar
);

create table discussion_forum (
    id varchar primary key,
    list_name varchar,
    list_enabled boolean,
    prefix varchar,
    message_size integer,
    footer varchar,
    forum_type varchar,
    private_forum boolean,
    reply_to varchar,
    web_posting integer,
    email_posting integer,
    email_monitoring integer,
    topic_count integer,
    post_count integer,
    last_posted_user varchar,
    last_posted_date timestamp,
    captcha varchar
);

create table discussion_mime_part (
    id varchar primary key,
    parent_mime_id varchar,
    post_id varchar,
    is_multipart boolean,
    is_primary boolean,
    header varchar,
    mime_type varchar,
    file_id varchar
);

create table discussion_moderator (
    id varchar primary key,
    forum_id varchar,
    user_id varchar
);

create table discussion_post (
    id varchar primary key,
    message_id varchar,
    content varchar,
    reply_path varchar,
    status varchar,
    poster_id varchar,
    poster_type varchar,
    reply_to_post_id varchar
);

create table discussion_topic (
    id varchar primary key,
    view_count integer,
    last_post_id varchar
);

create table discussion_trusted_user (
    id varchar primary key,
    forum_id varchar,
    user_id varchar
);

create table frs_file (
    id varchar primary key,
    description varchar,
    content_id varchar,
    status varchar
);

create table frs_package (
    id varchar primary key,
    status varchar,
    is_published boolean,
    downloaded integer
);

create table frs_release (
    id varchar primary key,
    status varchar,
    maturity varchar,
    downloaded integer
);

create table integration_data_namespace (
    id varchar primary key,
    name varchar,
    integration_data_value_id varchar
);

create table integration_data_value (
    id varchar primary key,
    integration_data_namespace varchar,
    object_id varchar,
    name varchar,
    value varchar
);

create table linked_application (
    id varchar primary key,
    application_url varchar,
    application_type varchar,
    icon_id varchar,
    display_order integer,
    single_signon_enabled boolean
);

create table news_post (
    id varchar primary key,
    body varchar
);

create table page (
    id varchar primary key,
    visible boolean,
    free_form boolean
);

create table page_component (
    id varchar primary key,
    component_type varchar,
    display_order integer,
    visibility integer
);

create table page_component_setting (
    id varchar primary key,
    component_id varchar,
    setting_key varchar,
    setting_value varchar
);

create table planning_folder (
    id varchar primary key,
    start_date timestamp,
    end_date timestamp,
    status varchar,
    capacity integer,
    tracker_unit_id varchar
);

create table planning_folder_stats (
    id varchar primary key,
    planning_folder_id varchar,
    open integer,
    closed integer,
    open_priority0 integer,
    open_priority1 integer,
    open_priority2 integer,
    open_priority3 integer,
    open_priority4 integer,
    open_priority5 integer,
    estimated_priority0 integer,
    estimated_priority1 integer,
    estimated_priority2 integer,
    estimated_priority3 integer,
    estimated_priority4 integer,
    estimated_priority5 integer,
    actual_priority0 integer,
    actual_priority1 integer,
    actual_priority2 integer,
    actual_priority3 integer,
    actual_priority4 integer,
    actual_priority5 integer,
    remaining_priority0 integer,
    remaining_priority1 integer,
    remaining_priority2 integer,
    remaining_priority3 integer,
    remaining_priority4 integer,
    remaining_priority5 integer,
    story_points_priority0 integer,
    story_points_priority1 integer,
    story_points_priority2 integer,
    story_points_priority3 integer,
    story_points_priority4 integer,
    story_points_priority5 integer,
    open_points integer,
    closed_points integer
);

create table planning_folder_stats_snapshots (
    id varchar primary key,
    planning_folder_id varchar,
    open integer,
    closed integer,
    open_priority0 integer,
    open_priority1 integer,
    open_priority2 integer,
    open_priority3 integer,
    open_priority4 integer,
    open_priority5 integer,
    estimated_priority0 integer,
    estimated_priority1 integer,
    estimated_priority2 integer,
    estimated_priority3 integer,
    estimated_priority4 integer,
    estimated_priority5 integer,
    actual_priority0 integer,
    actual_priority1 integer,
    actual_priority2 integer,
    actual_priority3 integer,
    actual_priority4 integer,
    actual_priority5 integer,
    remaining_priority0 integer,
    remaining_priority1 integer,
    remaining_priority2 integer,
    remaining_priority3 integer,
    remaining_priority4 integer,
    remaining_priority5 integer,
    story_points_priority0 integer,
    story_points_priority1 integer,
    story_points_priority2 integer,
    story_points_priority3 integer,
    story_points_priority4 integer,
    story_points_priority5 integer,
    date timestamp
);

create table link_pluggable_component (
    id varchar primary key,
    pluggable_id varchar,
    project varchar
);

create table pluggable_app_message_resource (
    id varchar primary key,
    plug_id varchar,
    locale varchar,
    key varchar,
    value varchar
);

create table pluggable_component (
    id varchar primary key,
    baseurl varchar,
    icon_id varchar,
    name varchar,
    prefix varchar,
    go_url varchar,
    description varchar,
    end_point varchar,
    prefix_in_xml varchar,
    is_scm_required varchar,
    admin_url varchar,
    pce_input_type varchar,
    is_page_component_required varchar,
    pce_result_format varchar,
    pce_description varchar,
    pce_title varchar,
    enabled boolean,
    id_pattern varchar,
    service_type varchar,
    icon_key varchar
);

create table pluggable_component_parameter (
    id varchar primary key,
    pluggable_component varchar,
    title varchar,
    name varchar,
    description varchar,
    display_type varchar,
    value_type varchar,
    max_length integer,
    default_value varchar,
    editable boolean,
    param_type varchar
);

create table pluggable_component_parameter_value (
    id varchar primary key,
    pluggable_component_parameter varchar,
    name varchar,
    value varchar
);

create table pluggable_component_snippet (
    id varchar primary key,
    pluggable_component varchar,
    app_name varchar,
    action varchar,
    pluggable_component_parameter_id varchar
);

create table pluggable_permission (
    id varchar primary key,
    plug_id varchar,
    permission varchar,
    dap_mapped_to varchar,
    is_tool_admin varchar
);

create table pluggable_prefix_association_component (
    id varchar primary key,
    linked_pluggable_id varchar,
    prefix varchar
);

create table pluggable_recent_access_object (
    id varchar primary key,
    title varchar
);

create table report (
    id varchar primary key,
    description varchar,
    report_type varchar
);

create table report_parameter (
    id varchar primary key,
    report varchar,
    parameter_name varchar,
    parameter_value_binary bytea
);

create table scm_authorized_keys (
    id varchar primary key,
    username varchar,
    authorized_keys varchar
);

create table scm_commit (
    id varchar primary key,
    commit_message varchar
);

create table scm_repository (
    id varchar primary key,
    system_id varchar,
    repository_path varchar,
    id_required_on_commit boolean,
    hide_monitoring_details boolean,
    search_enabled boolean
);

create table scm_repository_param (
    id varchar primary key,
    repository_id varchar,
    key varchar,
    value varchar
);

create table scm_file (
    id varchar primary key,
    repository_id varchar,
    filename varchar
);

create table scm_file_version (
    id varchar primary key,
    file_id varchar,
    commit_id varchar,
    version varchar,
    status varchar,
    ref_filename varchar,
    ref_version varchar
);

create table search_or_filter (
    id varchar primary key,
    user_id varchar,
    folder_id varchar,
    name varchar,
    type varchar
);

create table search_or_filter_field (
    id varchar primary key,
    search_or_filter_id varchar,
    name varchar,
    string_value varchar,
    date_value timestamp,
    boolean_value boolean
);

create table operation_cluster (
    id varchar primary key,
    resource_value varchar,
    resource_name varchar,
    cluster_name varchar,
    role_id varchar
);

create table role_auto_grant (
    id varchar primary key,
    role varchar,
    project varchar
);

create table role (
    id varchar primary key,
    title varchar,
    created_by varchar,
    last_modified_by varchar,
    description varchar,
    status varchar,
    created_in_project varchar,
    quick_role_user varchar,
    block_recurse boolean,
    type varchar,
    requestable boolean,
    version integer,
    date_created timestamp,
    date_last_modified timestamp,
    deleted boolean,
    cluster_name varchar,
    resource_name varchar,
    resource_value varchar,
    role_id varchar
);

create table role_default_user_class (
    id varchar primary key,
    default_user_class_id integer,
    project varchar,
    role_id varchar
);

create table role_group (
    id varchar primary key,
    role_id varchar,
    group_id varchar,
    project_id varchar
);

create table role_operation (
    id varchar primary key,
    resource_value varchar,
    resource_name varchar,
    operation_name varchar,
    operation_category varchar,
    object_type_id varchar,
    operation_cluster_id varchar,
    role_id varchar
);

create table role_path (
    id varchar primary key,
    role_id varchar,
    repository_id varchar,
    type varchar,
    value varchar
);

create table role_user (
    id varchar primary key,
    user_id varchar,
    project_id varchar,
    role_id varchar
);

create table object_type (
    id varchar primary key,
    name varchar,
    prefix varchar,
    application varchar
);

create table attachment (
    id varchar primary key,
    object_id varchar,
    attached_file_id varchar,
    transaction_id varchar,
    created_by varchar,
    last_modified_by varchar,
    version integer,
    date_created timestamp,
    date_last_modified timestamp,
    deleted boolean
);

create table audit_change (
    id varchar primary key,
    property_name varchar,
    property_type varchar,
    old_value varchar,
    new_value varchar,
    flex_field boolean,
    audit_entry_id varchar
);

create table audit_entry (
    id varchar primary key,
    object_id varchar,
    operation varchar,
    date_created timestamp,
    user_created_by varchar,
    transaction_id varchar,
    change_status integer
);

create table recent_access (
    id varchar primary key,
    user_id varchar,
    object_id varchar,
    access_type varchar,
    date_created timestamp
);

create table user_session (
    id varchar primary key,
    client_session_id varchar,
    current_user_ varchar,
    date_created timestamp
);

create table change (
    id varchar primary key,
    property_name varchar,
    property_value_binary bytea,
    transaction_id varchar
);

create table change_preference (
    id varchar primary key,
    context varchar,
    object_type_string varchar,
    preference_name varchar,
    preference_value varchar
);

create table change_transaction (
    id varchar primary key,
    target_id varchar,
    status varchar,
    pending_transaction_id varchar,
    closing_transaction_id varchar,
    created_by varchar,
    last_modified_by varchar,
    version integer,
    date_created timestamp,
    date_last_modified timestamp,
    deleted boolean
);

create table comment (
    id varchar primary key,
    object_id varchar,
    description varchar,
    transaction_id varchar,
    created_by varchar,
    date_created timestamp
);

create table ancestor_project (
    id varchar primary key,
    project_id varchar,
    ancestor_project_id varchar,
    parent_type_description varchar
);

create table folder (
    id varchar primary key,
    contained_type_internal varchar,
    folder_type_internal varchar,
    path varchar,
    title varchar,
    description varchar,
    last_modified_by varchar,
    created_by varchar,
    parent_folder varchar,
    project varchar,
    display_position integer,
    version integer,
    date_created timestamp,
    date_last_modified timestamp,
    deleted boolean,
    actual_effort_disabled varchar,
    cluster_name varchar,
    estimated_effort_disabled varchar,
    icon varchar,
    is_root_folder varchar,
    points_disabled varchar,
    remaining_effort_disabled varchar,
    resource_value varchar,
    status varchar
);

create table item (
    id varchar primary key,
    name varchar,
    title varchar,
    type_internal varchar,
    folder varchar,
    planning_folder varchar,
    created_by varchar,
    last_modified_by varchar,
    version integer,
    date_created timestamp,
    date_last_modified timestamp,
    deleted boolean
);

create table item_rank (
    id varchar primary key,
    rank bigint,
    project varchar,
    item varchar,
    planning_folder varchar,
    assigned_planning_folder varchar
);

create table preference (
    id varchar primary key,
    object_type varchar,
    preference_name varchar,
    preference_value_binary bytea,
    associated_user varchar,
    associated_folder varchar
);

create table project_activity (
    id varchar primary key,
    project varchar,
    activity_count bigint,
    date_last_modified timestamp
);

create table project (
    id varchar primary key,
    path varchar,
    title varchar,
    description varchar,
    quota bigint,
    last_modified_by varchar,
    created_by varchar,
    parent_project_id varchar,
    root_folder varchar,
    status varchar,
    locked boolean,
    home_page varchar,
    preserve_html_head boolean,
    access_level integer,
    version integer,
    date_created timestamp,
    date_last_modified timestamp,
    deleted boolean,
    ancestor_project_id varchar,
    project_id varchar
);

create table project_membership (
    id varchar primary key,
    member varchar,
    project varchar
);

create table project_membership_request (
    id varchar primary key,
    project varchar,
    request_comment varchar,
    response_comment varchar,
    type varchar,
    status varchar,
    created_by varchar,
    last_modified_by varchar,
    version integer,
    date_created timestamp,
    date_last_modified timestamp,
    deleted boolean
);

create table custom_event_handler (
    id varchar primary key,
    name varchar,
    description varchar
);

create table field (
    id varchar primary key,
    name varchar,
    member_name varchar,
    display_type_value varchar,
    display_size integer,
    display_lines integer,
    value_type varchar,
    is_required boolean,
    is_disabled boolean,
    is_hidden_on_create boolean,
    default_text_value varchar,
    user_filter varchar,
    created_by varchar,
    last_modified_by varchar,
    parent_field varchar,
    help_text varchar,
    pattern varchar,
    version integer,
    date_created timestamp,
    date_last_modified timestamp,
    deleted boolean,
    folder_id varchar
);

create table field_default_user (
    id varchar primary key,
    user_ varchar,
    field_id varchar
);

create table field_value (
    id varchar primary key,
    value varchar,
    value_class varchar,
    is_default_value boolean,
    display_order integer,
    deleted boolean,
    field_id varchar
);

create table field_value_relationship (
    id varchar primary key,
    parent_field_value varchar,
    child_field_value varchar
);

create table folder_layout (
    id varchar primary key,
    folder varchar,
    field varchar,
    field_name varchar,
    field_label varchar,
    display_order integer,
    field_type varchar
);

create table transition (
    id varchar primary key,
    from_value varchar,
    to_value varchar,
    field_id varchar
);

create table transition_required_field (
    id varchar primary key,
    transition_id varchar,
    required_field varchar
);

create table transition_role (
    id varchar primary key,
    role_id varchar,
    transition_id varchar
);

create table stored_file (
    id varchar primary key,
    raw_file_id varchar,
    file_name varchar,
    mime_type varchar,
    file_size bigint,
    deleted boolean
);

create table sf_group (
    id varchar primary key,
    full_name varchar,
    description varchar,
    created_by varchar,
    last_modified_by varchar,
    version integer,
    date_created timestamp,
    date_last_modified timestamp,
    deleted boolean
);

create table group_membership (
    id varchar primary key,
    member varchar,
    group_ varchar
);

create table external_system (
    id varchar primary key,
    title varchar,
    description varchar,
    adapter_name varchar,
    adapter_category varchar
);

create table external_system_parameter (
    id varchar primary key,
    name varchar,
    value varchar,
    external_system_id varchar
);

create table destination_blacklist (
    id varchar primary key,
    transport_name varchar,
    destination_string varchar,
    created_by varchar,
    last_modified_by varchar,
    version integer,
    date_created timestamp,
    date_last_modified timestamp,
    deleted boolean
);

create table digest_entry (
    id varchar primary key,
    digest_user_id varchar,
    project_id varchar,
    application varchar,
    entry_source_data_binary bytea,
    digest_entry_data_binary bytea
);

create table messaging_template (
    id varchar primary key,
    name varchar,
    locale varchar,
    description varchar,
    title_template varchar,
    body_template varchar,
    created_by varchar,
    last_modified_by varchar,
    version integer,
    date_created timestamp,
    date_last_modified timestamp,
    deleted boolean
);

create table group_monitoring_subscription (
    id varchar primary key,
    group_ varchar,
    event_operation varchar,
    object_key varchar,
    event_target_type varchar,
    subscription_type integer,
    status varchar,
    created_by varchar,
    last_modified_by varchar,
    version integer,
    date_created timestamp,
    date_last_modified timestamp,
    deleted boolean
);

create table guest_monitoring_subscription (
    id varchar primary key,
    email varchar,
    event_operation varchar,
    object_key varchar,
    event_target_type varchar,
    subscription_type integer,
    status varchar,
    created_by varchar,
    date_created timestamp
);

create table monitoring_subscription (
    id varchar primary key,
    user_ varchar,
    event_operation varchar,
    object_key varchar,
    event_target_type varchar,
    subscription_type integer,
    status varchar,
    created_by varchar,
    last_modified_by varchar,
    version integer,
    date_created timestamp,
    date_last_modified timestamp,
    deleted boolean,
    email varchar,
    group_id varchar
);

create table monitoring_subscription_exception (
    id varchar primary key,
    user_ varchar,
    group_ varchar,
    event_operation varchar,
    object_key varchar
);

create table monitoring_template_link (
    id varchar primary key,
    event_operation varchar,
    event_category varchar,
    template varchar,
    created_by varchar,
    last_modified_by varchar,
    version integer,
    date_created timestamp,
    date_last_modified timestamp,
    deleted boolean
);

create table registry_key (
    id varchar primary key,
    path varchar,
    parent_key_id varchar
);

create table registry_value (
    id varchar primary key,
    name varchar,
    value varchar,
    registry_key_id varchar
);

create table relationship (
    id varchar primary key,
    origin_id varchar,
    origin_title varchar,
    target_id varchar,
    target_title varchar,
    relationship_type_name varchar,
    forward_description varchar,
    back_description varchar,
    created_by varchar,
    last_modified_by varchar,
    target_type_id varchar,
    version integer,
    date_created timestamp,
    date_last_modified timestamp,
    deleted boolean
);

create table request (
    id varchar primary key,
    request_type varchar,
    request_status varchar,
    created_by varchar,
    last_modified_by varchar,
    version integer,
    date_created timestamp,
    date_last_modified timestamp,
    deleted boolean
);

create table request_named_value (
    id varchar primary key,
    name varchar,
    value varchar,
    request varchar
);

create table stored_message (
    id varchar primary key,
    queue varchar,
    content_binary bytea,
    sequence bigint
);

create table password_history (
    username varchar primary key,
    pass0 varchar,
    pass1 varchar,
    pass2 varchar,
    pass3 varchar,
    pass4 varchar,
    pass5 varchar,
    pass6 varchar,
    pass7 varchar,
    pass8 varchar,
    pass9 varchar,
    last_changed integer,
    id varchar
);

create table sfuser (
    id varchar primary key,
    full_name varchar,
    company_name varchar,
    email varchar,
    alternate_email1 varchar,
    alternate_email2 varchar,
    alternate_email3 varchar,
    username varchar,
    is_super_user boolean,
    is_restricted_user boolean,
    is_eula_accepted boolean,
    activation_code varchar,
    email_verification_code varchar,
    password varchar,
    status varchar,
    locale_string varchar,
    time_zone_string varchar,
    last_login timestamp,
    previous_last_login timestamp,
    license_type varchar,
    last_password_change timestamp,
    created_by varchar,
    last_modified_by varchar,
    detail varchar,
    profile_file_id varchar,
    login_counter integer,
    version integer,
    date_created timestamp,
    date_last_modified timestamp,
    deleted boolean
);

create table artifact_statistic (
    id varchar primary key,
    context varchar,
    stat_date timestamp,
    created integer,
    closed integer,
    edited integer,
    open integer
);

create table document_statistic (
    id varchar primary key,
    context varchar,
    stat_date timestamp,
    created integer,
    edited integer,
    downloaded integer
);

create table frs_statistic (
    id varchar primary key,
    context varchar,
    stat_date timestamp,
    created integer,
    edited integer,
    downloaded integer
);

create table project_statistic (
    id varchar primary key,
    stat_date timestamp,
    project varchar,
    access_count bigint,
    admin_login_count bigint,
    aggregated boolean
);

create table task_statistic (
    id varchar primary key,
    context varchar,
    created integer,
    closed integer,
    edited integer,
    open integer,
    priority_high integer,
    priority_highest integer,
    priority_low integer,
    priority_lowest integer,
    priority_medium integer,
    stat_date timestamp,
    status_alert integer,
    status_complete integer,
    status_ok integer,
    status_not_started integer,
    status_warning integer,
    status_alert_priority_highest integer,
    status_alert_priority_high integer,
    status_alert_priority_medium integer,
    status_alert_priority_low integer,
    status_alert_priority_lowest integer,
    status_complete_priority_highest integer,
    status_complete_priority_high integer,
    status_complete_priority_medium integer,
    status_complete_priority_low integer,
    status_complete_priority_lowest integer,
    status_okpriority_highest integer,
    status_okpriority_high integer,
    status_okpriority_medium integer,
    status_okpriority_low integer,
    status_okpriority_lowest integer,
    status_not_started_priority_highest integer,
    status_not_started_priority_high integer,
    status_not_started_priority_medium integer,
    status_not_started_priority_low integer,
    status_not_started_priority_lowest integer,
    status_warning_priority_highest integer,
    status_warning_priority_high integer,
    status_warning_priority_medium integer,
    status_warning_priority_low integer,
    status_warning_priority_lowest integer
);

create table taskmgr_task_alert_preference (
    id varchar primary key,
    project varchar,
    send_alerts boolean,
    days_overdue integer,
    send_to_role boolean,
    role_id varchar,
    send_to_users boolean,
    user_ids_as_string varchar,
    send_to_creator boolean
);

create table taskmgr_task_app_folder (
    id varchar primary key,
    status_rollup varchar
);

create table taskmgr_task (
    id varchar primary key,
    accomplished varchar,
    description varchar,
    end_date timestamp,
    estimated_hours integer,
    estimation_start timestamp,
    issues varchar,
    planned varchar,
    priority integer,
    required_hours integer,
    start_date timestamp,
    status varchar,
    include_weekends boolean,
    activity_count varchar,
    actual_effort varchar,
    audit_entry_id varchar,
    estimated_effort varchar,
    new_value varchar,
    old_value varchar,
    project_id varchar,
    property_name varchar,
    remaining_effort varchar
);

create table taskmgr_task_group (
    id varchar primary key,
    overdue_tasks boolean,
    status varchar,
    status_rollup varchar
);

create table artifact (
    id varchar primary key,
    group_ varchar,
    customer varchar,
    priority integer,
    category varchar,
    description varchar,
    status varchar,
    actual_effort integer,
    estimated_effort integer,
    remaining_effort integer,
    autosumming boolean,
    points integer,
    close_date timestamp,
    fv0 varchar,
    fv1 varchar,
    fv2 varchar,
    fv3 varchar,
    fv4 varchar,
    fv5 varchar,
    fv6 varchar,
    fv7 varchar,
    fv8 varchar,
    fv9 varchar,
    fv10 varchar,
    fv11 varchar,
    fv12 varchar,
    fv13 varchar,
    fv14 varchar,
    fv15 varchar,
    fv16 varchar,
    fv17 varchar,
    fv18 varchar,
    fv19 varchar,
    fv20 varchar,
    fv21 varchar,
    fv22 varchar,
    fv23 varchar,
    fv24 varchar,
    fv25 varchar,
    fv26 varchar,
    fv27 varchar,
    fv28 varchar,
    fv29 varchar,
    d0 timestamp,
    d1 timestamp,
    d2 timestamp,
    d3 timestamp,
    d4 timestamp,
    d5 timestamp,
    d6 timestamp,
    d7 timestamp,
    d8 timestamp,
    d9 timestamp,
    d10 timestamp,
    d11 timestamp,
    d12 timestamp,
    d13 timestamp,
    d14 timestamp,
    d15 timestamp,
    d16 timestamp,
    d17 timestamp,
    d18 timestamp,
    d19 timestamp,
    d20 timestamp,
    d21 timestamp,
    d22 timestamp,
    d23 timestamp,
    d24 timestamp,
    d25 timestamp,
    d26 timestamp,
    d27 timestamp,
    d28 timestamp,
    d29 timestamp,
    text0 varchar,
    text1 varchar,
    text2 varchar,
    text3 varchar,
    text4 varchar,
    text5 varchar,
    text6 varchar,
    text7 varchar,
    text8 varchar,
    text9 varchar,
    text10 varchar,
    text11 varchar,
    text12 varchar,
    text13 varchar,
    text14 varchar,
    text15 varchar,
    text16 varchar,
    text17 varchar,
    text18 varchar,
    text19 varchar,
    text20 varchar,
    text21 varchar,
    text22 varchar,
    text23 varchar,
    text24 varchar,
    text25 varchar,
    text26 varchar,
    text27 varchar,
    text28 varchar,
    text29 varchar,
    deleted varchar,
    origin_id varchar,
    target_id varchar
);

create table artifact_counts (
    id varchar primary key,
    tracker_id varchar,
    open integer,
    closed integer,
    open_priority0 integer,
    open_priority1 integer,
    open_priority2 integer,
    open_priority3 integer,
    open_priority4 integer,
    open_priority5 integer,
    open_points integer,
    closed_points integer
);

create table artifact_multiselect (
    id varchar primary key,
    artifact_id varchar,
    value_type varchar,
    value_id varchar,
    user_field_id varchar
);

create table auto_assign (
    id varchar primary key,
    auto_assign_field_value varchar,
    value_id varchar,
    auto_assign_user_id varchar,
    tracker_id varchar
);

create table folder_preference (
    id varchar primary key,
    name varchar,
    visible_columns varchar,
    user_id varchar,
    folder_id varchar,
    default_preference boolean,
    sort_columns varchar,
    sort_orders varchar
);

create table tracker (
    id varchar primary key,
    auto_assign_field_value varchar,
    planning_tool_enabled boolean,
    planning_tool_field varchar,
    icon varchar,
    remaining_effort_disabled boolean,
    actual_effort_disabled boolean,
    estimated_effort_disabled boolean,
    points_disabled boolean,
    tracker_unit_id varchar
);

create table tracker_unit (
    id varchar primary key,
    project_id varchar,
    name varchar,
    base_unit varchar,
    multiplier integer,
    display_position integer,
    created_by varchar,
    last_modified_by varchar,
    version integer,
    date_created timestamp,
    date_last_modified timestamp,
    deleted boolean
);

create table wiki_page (
    id varchar primary key,
    latest_version_id varchar
);

create table wiki_page_reference (
    id varchar primary key,
    wiki_page_id varchar,
    target_page_name varchar
);

create table wiki_page_version (
    id varchar primary key,
    wiki_page_id varchar,
    version_number integer,
    version_comment varchar,
    stored_file_id varchar,
    version_created_by_id varchar,
    date_version_created timestamp
);

create table document (
    id varchar primary key,
    description varchar,
    locale_string varchar,
    current_version_id varchar,
    latest_version_id varchar,
    locked_by varchar
);

create table document_review (
    id varchar primary key,
    document_version_id varchar,
    title varchar,
    description varchar,
    status varchar,
    due_date timestamp,
    created_by_id varchar,
    date_created timestamp,
    close_comment varchar,
    deleted boolean
);

create table document_review_response (
    id varchar primary key,
    review_id varchar,
    user_id varchar,
    commentary_text varchar,
    date_created timestamp
);

create table document_reviewer (
    id varchar primary key,
    review_id varchar,
    user_id varchar,
    required boolean,
    responded boolean
);

create table document_version (
    id varchar primary key,
    document_id varchar,
    version_number integer,
    version_comment varchar,
    date_version_created timestamp,
    status varchar,
    stored_file_id varchar,
    stored_file_url varchar,
    version_created_by varchar
);

create table artifact_history (
    id varchar primary key,
    artifact_id varchar,
    title varchar,
    tracker_id varchar,
    created_by_id varchar,
    modified_by_id varchar,
    date_created timestamp,
    date_modified timestamp,
    operation varchar,
    assigned_to_id varchar,
    priority integer,
    group_id varchar,
    category_id varchar,
    status_id varchar,
    customer_id varchar,
    estimated_effort integer,
    actual_effort integer,
    remaining_effort integer,
    autosumming boolean,
    points integer,
    reported_in_release_id varchar,
    fixed_in_release_id varchar,
    planning_folder_id varchar,
    project_id varchar
);

create table scm_replica_command_execution (
    id varchar primary key,
    command varchar,
    replica_server_id varchar,
    repository_id varchar,
    repository_name varchar,
    created_at timestamp,
    updated_at timestamp,
    state varchar,
    result varchar,
    retransmit_counter integer
);

create table scm_replica_command_parameter (
    id varchar primary key,
    command_execution_id varchar,
    name varchar,
    value varchar
);

create table scm_replica_repository (
    id varchar primary key,
    replica_id varchar,
    repository_id varchar,
    status varchar,
    initialized boolean
);

create table scm_replica_server (
    id varchar primary key,
    name varchar,
    description varchar,
    hostname varchar,
    console_port integer,
    port integer,
    ssl boolean,
    context_path varchar,
    viewer_path varchar,
    managed_by_id varchar,
    master_external_system_id varchar,
    approval_state varchar,
    date_last_contact timestamp,
    command_poll_period integer,
    command_concurrency_long integer,
    command_concurrency_short integer
);

create table document_folder (
    id varchar primary key
);

create table schema_version (
    major integer,
    minor integer,
    maintenance integer,
    patch integer,
    is_complete boolean
);

create table xid_id_project_mapping (
    id varchar,
    xid varchar,
    project_path varchar
);

create table xid_id_noproject_mapping (
    id varchar,
    xid varchar
);

create table xid_id_user_mapping (
    id varchar,
    xid varchar
);
